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
        CTSdtBlock toc = createTOCIndex(doc);
        addParagraphToTOCIndex(createCTP(), toc);
        setupTOCIndexHeading(toc, "TOCHeading", "Contents");
        CTP entry = createCTP();
        addBookmarkToParagraph(entry, "_Toc1", 1);
        CTSdtRun sdtRun = createCTSdtRun();
        addRunToSdtRun(sdtRun, textPara("Chapter").getRArray(0));
        addRunToSdtRun(sdtRun, textPara(" one").getRArray(0));
        CTRPr endRPr = createCTRPr();
        addNewNoProofToRunProps(endRPr);
        setSdtEndCharProperties(sdtRun, endRPr);
        addTOCIndexEntryToParagraph(entry, sdtRun);
        finishBookmark(entry, 1);
        addParagraphToTOCIndex(entry, toc);
        addSdtRunToPara(textPara("Body")).addNewSdtContent();
        XWPFParagraph body = AppendParagraphToDoc(textPara("Body"), doc);
        addSdtRunToParagraph(sdtRun, body);

        String xml = part(doc, "word/document.xml");
        assertTrue(xml.contains("<w:p><w:pPr><w:pStyle w:val=\"TOCHeading\"/></w:pPr><w:r><w:t>Contents</w:t></w:r></w:p>"));
        assertTrue(xml.contains("<w:bookmarkStart w:name=\"_Toc1\" w:id=\"1\"/><w:sdt>"));
        assertTrue(xml.contains("<w:sdtEndPr><w:rPr><w:noProof/></w:rPr></w:sdtEndPr><w:sdtContent><w:r>"
                + "<w:t xml:space=\"preserve\">Chapter</w:t></w:r><w:r><w:t xml:space=\"preserve\"> one</w:t>"));
        assertTrue(xml.contains("</w:sdt><w:bookmarkEnd w:id=\"1\"/></w:p>"));
        assertEquals(2, xml.split("<w:sdtContent><w:r><w:t xml:space=\"preserve\">Chapter").length - 1);
    }
}
