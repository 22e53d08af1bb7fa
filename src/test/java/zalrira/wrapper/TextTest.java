package zalrira.wrapper;

import static org.junit.Assert.*;
import static zalrira.wrapper.DocumentHelper.*;
import static zalrira.wrapper.TestDocs.*;

import org.apache.poi.xwpf.usermodel.*;
import org.junit.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.*;

public class TextTest {

    @Test
    public void runsWithTextTabsAndFormattingReachTheBody() throws Exception {
        XWPFDocument doc = createDocument();
        CTRPr rPr = createCTRPr();
        setupRunProperties(rPr, null, 0, 0, 1, 1, 0, 1, 0, null, 28, "Arial", 0, 0, null);
        rPr.setColor(createCTColor("FF0000"));
        runPropertiesSetRStyle(rPr, "Strong");
        addNewNoProofToRunProps(rPr);
        CTR r = createCTR();
        addPropsToRun(rPr, r);
        addTextToRun(r, " Hello ");
        addTabToRun(r);
        addTextToRun(r, "world");
        CTP p = createCTP();
        addRunToPara(p, r);
        assertNull(AppendParagraphToDoc(null, doc));
        AppendParagraphToDoc(p, doc);

        // A detached paragraph and runs, filled and then placed by the caller
        XWPFParagraph para = newParagraph();
        XWPFRun run = newRun();
        addTextToRun(getCTRFromRun(run), "second");
        AppendRunToParagraph(getCTRFromRun(run), para);
        AppendRunToParagraph(getCTRFromRun(newRun(textPara(" line").getRArray(0))), para);
        AppendParagraphToDoc(para.getCTP(), doc);
        AppendParagraphToDoc(createDemoTextCTP("Demo", 1440), doc);

        XWPFDocument back = reopen(doc);
        assertEquals(3, back.getParagraphs().size());
        XWPFParagraph first = back.getParagraphs().get(0);
        assertEquals(" Hello \tworld", first.getText());
        XWPFRun styled = first.getRuns().get(0);
        assertTrue(styled.isBold() && styled.isItalic());
        assertEquals(UnderlinePatterns.SINGLE, styled.getUnderline());
        assertEquals("FF0000", styled.getColor());
        assertEquals(14, styled.getFontSize());
        assertEquals("Arial", styled.getFontFamily());
        assertEquals("Strong", styled.getCTR().getRPr().getRStyle().getVal());
        assertTrue(styled.getCTR().getRPr().isSetNoProof());
        assertEquals("second line", back.getParagraphs().get(1).getText());
        assertEquals("Demo", back.getParagraphs().get(2).getText());
        assertEquals(1440, back.getParagraphs().get(2).getCTP().getPPr().getFramePr().getY().intValue());
    }
}
