/*
 * Tests field runs, a table-of-contents block and inline content controls. Paragraphs are built
 * from raw CTP and CTR beans, and the checks match exact fragments of the document part. Because
 * the fragments are exact, they also fix element order: bookmarkStart before the content control,
 * sdtEndPr before sdtContent, and fldChar runs in the order they were added.
 */
package zalrira.wrapper;

import static org.junit.Assert.*;
import static zalrira.wrapper.DocumentHelper.*;
import static zalrira.wrapper.TestDocs.*;

import org.apache.poi.xwpf.usermodel.*;
import org.junit.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.*;

public class FieldTest {

    @Test
    public void tableOfContentsHasHeadingBookmarkedEntryAndContentControls() throws Exception {
        XWPFDocument doc = createDocument();
        // The returned block-level content control is already in the document. Paragraphs added to
        // it show up in the saved body without a separate append.
        CTSdtBlock toc = createTOCIndex(doc);
        addParagraphToTOCIndex(createCTP(), toc);
        setupTOCIndexHeading(toc, "TOCHeading", "Contents");
        CTP entry = createCTP();
        // Bookmark 1 is opened here and closed by finishBookmark after the content control is
        // added. In the XML the bookmark therefore encloses the whole entry.
        addBookmarkToParagraph(entry, "_Toc1", 1);
        CTSdtRun sdtRun = createCTSdtRun();
        addRunToSdtRun(sdtRun, textPara("Chapter").getRArray(0));
        addRunToSdtRun(sdtRun, textPara(" one").getRArray(0));
        CTRPr endRPr = createCTRPr();
        addNewNoProofToRunProps(endRPr);
        // The end-character properties are written as sdtEndPr ahead of sdtContent, even though
        // the runs were added first.
        setSdtEndCharProperties(sdtRun, endRPr);
        addTOCIndexEntryToParagraph(entry, sdtRun);
        finishBookmark(entry, 1);
        addParagraphToTOCIndex(entry, toc);
        CTP body = createCTP();
        addRunToSdtRun(addSdtRunToPara(body), textPara("Inline").getRArray(0));
        // The entry's sdtRun is reused here. It is appended after the inline control, so the body
        // paragraph ends with a second w:sdt that starts with sdtEndPr.
        addSdtRunToParagraph(sdtRun, AppendParagraphToDoc(body, doc));

        String xml = part(doc, "word/document.xml");
        assertHas(xml, "<w:p><w:pPr><w:pStyle w:val=\"TOCHeading\"/></w:pPr><w:r><w:t>Contents</w:t></w:r></w:p>",
                "<w:bookmarkStart w:name=\"_Toc1\" w:id=\"1\"/><w:sdt><w:sdtEndPr><w:rPr><w:noProof/></w:rPr></w:sdtEndPr>"
                + "<w:sdtContent><w:r><w:t xml:space=\"preserve\">Chapter</w:t></w:r><w:r><w:t xml:space=\"preserve\"> one</w:t>"
                + "</w:r></w:sdtContent></w:sdt><w:bookmarkEnd w:id=\"1\"/></w:p>",
                "<w:p><w:sdt><w:sdtContent><w:r><w:t xml:space=\"preserve\">Inline</w:t></w:r></w:sdtContent></w:sdt><w:sdt>"
                + "<w:sdtEndPr>");
    }

    @Test
    public void fieldRunsCarryTheirInstructionsBetweenFieldChars() throws Exception {
        XWPFDocument doc = createDocument();
        CTP p = createCTP();
        // A complete field is begin, an instrText run, separate, then end. Here no result run sits
        // between separate and end.
        addRunToPara(p, CreateFieldCharRun(STFldCharType.BEGIN));
        CTR instr = createCTR();
        addFieldToRun(instr, " PAGE ");
        addRunToPara(p, instr);
        addRunToPara(p, CreateFieldCharRun(STFldCharType.SEPARATE));
        addRunToPara(p, CreateFieldCharRun(STFldCharType.END));
        // Both helpers append a run holding only instrText, with no fldChar runs around it, as the
        // expected XML shows.
        addInstrFieldToPara(p, " NUMPAGES ");
        addFieldToPara(p, " DATE ");
        AppendParagraphToDoc(p, doc);

        assertHas(part(doc, "word/document.xml"), "<w:p><w:r><w:fldChar w:fldCharType=\"begin\"/></w:r><w:r>"
                + "<w:instrText xml:space=\"preserve\"> PAGE </w:instrText></w:r><w:r><w:fldChar w:fldCharType=\"separate\"/>"
                + "</w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r><w:r><w:instrText xml:space=\"preserve\"> NUMPAGES "
                + "</w:instrText></w:r><w:r><w:instrText xml:space=\"preserve\"> DATE </w:instrText></w:r></w:p>");
    }
}
