package zalrira.wrapper;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.util.IOUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;

/** Saves documents the way a caller does and reads the saved package back. */
final class TestDocs {

    static byte[] save(XWPFDocument doc) throws Exception {
        return DocumentHelper.documentWriteOutputBuffer(doc, 0).toByteArray();
    }

    /** POI 3.9 appends to a part that is saved twice, so each document is saved once. */
    static XWPFDocument reopen(byte[] docx) throws Exception {
        return new XWPFDocument(new ByteArrayInputStream(docx));
    }

    static XWPFDocument reopen(XWPFDocument doc) throws Exception {
        return reopen(save(doc));
    }

    /** The XML text of one part of the saved package, such as word/document.xml, or null. */
    static String part(byte[] docx, String name) throws Exception {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(docx));
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            if (entry.getName().equals(name)) return new String(IOUtils.toByteArray(zip), "UTF-8");
        }
        return null;
    }

    static String part(XWPFDocument doc, String name) throws Exception {
        return part(save(doc), name);
    }

    static void assertHas(String xml, String... fragments) {
        for (String fragment : fragments) {
            assertTrue("missing " + fragment + " in " + xml, xml.contains(fragment));
        }
    }

    /** Adds a row with one cell that holds the text. */
    static void addTextRow(XWPFTable table, String text) {
        DocumentHelper.AppendParagraphToTableCell(textPara(text),
                DocumentHelper.addCellToRow(DocumentHelper.addRowToTable(table, DocumentHelper.createCTRow()), DocumentHelper.createCTTc()));
    }

    static CTP textPara(String text) {
        CTP p = DocumentHelper.createCTP();
        CTR r = DocumentHelper.createCTR();
        DocumentHelper.addTextToRun(r, text);
        DocumentHelper.addRunToPara(p, r);
        return p;
    }
}
