/*
 * Assembles a small Word document by building each paragraph, table and header as raw XML beans
 * and attaching them through DocumentHelper. Every paragraph comes from textParagraph and is then
 * placed in the body, a table cell or a header. The body gets a bold heading, a one-row two-cell
 * table and a closing paragraph. A section is added last; its default header is created and
 * filled, and only then is a reference to it inserted into that section.
 */
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;

import zalrira.wrapper.DocumentHelper;

/** Builds a small document through DocumentHelper and saves it to the path given as the argument. */
public class Example {

    /**
     * Builds a paragraph holding one run. The run's properties are attached before its text, and
     * the finished run is added to the paragraph last. The caller's bold value, 1 for the heading
     * and 0 elsewhere, goes through as the fifth run-property argument; colour, size and font are
     * fixed.
     */
    static CTP textParagraph(String text, int bold) {
        CTP p = DocumentHelper.createCTP();
        CTR r = DocumentHelper.createCTR();
        CTRPr rPr = DocumentHelper.createCTRPr();
        DocumentHelper.setupRunProperties(rPr, null, 0, 0, bold, 0, 0, 0, 0, "1F4E79", 24, "Arial", 0, 0, null);
        DocumentHelper.addPropsToRun(rPr, r);
        DocumentHelper.addTextToRun(r, text);
        DocumentHelper.addRunToPara(p, r);
        return p;
    }

    public static void main(String[] args) throws Exception {
        XWPFDocument doc = DocumentHelper.createDocument();
        DocumentHelper.AppendParagraphToDoc(textParagraph("Quarterly report", 1), doc);

        CTTbl tbl = DocumentHelper.createCTTbl();
        // Two grid columns of 2880 add up to the 5760 table width passed to setupTableProperties
        // below.
        DocumentHelper.addGridColToTable(tbl, 2880);
        DocumentHelper.addGridColToTable(tbl, 2880);
        DocumentHelper.setupTableProperties(tbl, STTblWidth.DXA, 5760, 1, 0, 0, 0, 0, 0, 1);
        XWPFTable table = DocumentHelper.addTableToDocument(doc, tbl);
        XWPFTableRow row = DocumentHelper.addRowToTable(table, DocumentHelper.createCTRow());
        DocumentHelper.AppendParagraphToTableCell(textParagraph("Sales", 0),
                DocumentHelper.addCellToRow(row, DocumentHelper.createCTTc()));
        DocumentHelper.AppendParagraphToTableCell(textParagraph("1200", 0),
                DocumentHelper.addCellToRow(row, DocumentHelper.createCTTc()));
        DocumentHelper.AppendParagraphToDoc(textParagraph("End of report", 0), doc);

        // insertHeaderFooterRef needs both this section and the header object, so both are created
        // before the reference is made.
        CTSectPr section = DocumentHelper.addNewSection(doc);
        XWPFHeader header = DocumentHelper.createHeader(doc, STHdrFtr.DEFAULT);
        DocumentHelper.AppendParagraphToHeaderFooter(textParagraph("Example Ltd", 0), header);
        DocumentHelper.insertHeaderFooterRef(header, section, STHdrFtr.DEFAULT);

        // args[0] is the output path, so running with no argument throws
        // ArrayIndexOutOfBoundsException before anything is written. A final 0 leaves the saved
        // creation date unpinned, whereas 1 would set it to time zero.
        DocumentHelper.documentCloseAndWrite(doc, args[0], 0);
    }
}
