/*
 * These tests build paragraphs and runs with the static helpers of DocumentHelper, append them to
 * a new document, and then check the result in one of two ways: reopening the saved bytes and
 * reading the POI model, or searching the saved word/document.xml text for exact XML fragments.
 * The third test checks a CTPPr directly, without saving anything. Each document is saved once
 * only, through reopen or part.
 */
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
        // The later asserts show that these flags make the run bold, italic and single-underlined.
        // The value 28 is in half-points, so it reads back as a font size of 14.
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
        // A null paragraph returns null and adds nothing, which is why the reopened document has
        // three paragraphs rather than four.
        assertNull(AppendParagraphToDoc(null, doc));
        AppendParagraphToDoc(p, doc);

        // A detached paragraph and runs, filled and then placed by the caller
        XWPFParagraph para = newParagraph();
        // A detached run is filled through its CTR and then appended to the detached paragraph.
        // Its text joins with the next run's text, giving "second line".
        XWPFRun run = newRun();
        addTextToRun(getCTRFromRun(run), "second");
        AppendRunToParagraph(getCTRFromRun(run), para);
        // textPara builds a paragraph with one run, so index 0 is that run, and newRun wraps it
        // for this second append.
        AppendRunToParagraph(getCTRFromRun(newRun(textPara(" line").getRArray(0))), para);
        AppendParagraphToDoc(para.getCTP(), doc);
        AppendParagraphToDoc(createDemoTextCTP("Demo", 1440), doc);

        // Saving and parsing again proves that the content survived serialization, not just the
        // in-memory beans.
        XWPFDocument back = reopen(doc);
        assertEquals(3, back.getParagraphs().size());
        XWPFParagraph first = back.getParagraphs().get(0);
        // The tab added between the two text pieces comes back as a tab character in getText.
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
        // The second argument of createDemoTextCTP ends up as the paragraph's frame y offset, 1440
        // here.
        assertEquals(1440, back.getParagraphs().get(2).getCTP().getPPr().getFramePr().getY().intValue());
    }

    @Test
    public void paragraphFormattingIsWrittenToThePPr() throws Exception {
        XWPFDocument doc = createDocument();
        CTPPr pPr = createCTPPr();
        paragraphPropertiesSetPStyle(pPr, "Quote");
        setupParagraphPropertiesIndent(pPr, -360, 720, 0);
        paragraphPropertiesKeepWithNext(pPr, 1);
        paragraphPropertiesKeepLines(pPr, 0);
        // The asserted spacing element holds 60 and 480 from the later addSpacingToPara call. The
        // values 120 and 240 from this call do not appear in it.
        paragraphPropertiesDoSpacing(pPr, 0, 1, 120, 240, 0, null);
        paragraphPropertiesAddTabStop(pPr, 4320, STTabTlc.DOT, STTabJc.RIGHT);
        CTShd shd = newCTShd();
        setShading(shd, STShd.CLEAR, "auto", "D9D9D9");
        setupParagraphPropertiesShading(pPr, shd);
        CTPBdr bdr = createCTPBdr();
        setBorder(addNewTopToParaBorders(bdr), STBorder.SINGLE, 4, 1, 1, "000000");
        setBorder(addNewLeftToParaBorders(bdr), STBorder.DOUBLE, 8, 2, 0, "FF0000");
        setBorder(addNewBottomToParaBorders(bdr), STBorder.NONE, 0, 0, 0, "auto");
        setBorder(addNewRightToParaBorders(bdr), STBorder.NONE, 0, 0, 0, "auto");
        addBordersToParaProps(bdr, pPr);
        CTP p = textPara("Formatted");
        addPropsToPara(pPr, p);
        // This stop is appended after the 4320 stop, so the tabs fragment lists the right-aligned
        // dot leader first and then the left stop at 720.
        paragraphAddTabStop(p, createCTTabStop(720, null, STTabJc.LEFT));
        addSpacingToPara(p, 60, null, 480, STOnOff.ON, -1, null);
        addMarkRunPropertiesToParagraph(p, setupParaMarkRunProperties("Arial", "Emph", 1, 0, 1, 0, 16, 20, "0000FF"));
        CTFramePr frame = createCTFramePr();
        // Height 1440, width 2880, x 100 and y 200 appear in the framePr fragment. The EXACT rule
        // given here is then replaced by atLeast.
        setupFrameProperties(frame, 1440, 2880, 100, 200, STHeightRule.EXACT, STHAnchor.MARGIN,
                STVAnchor.MARGIN, STXAlign.CENTER, STYAlign.TOP);
        setupFramePropertiesHeightRule(frame, STHeightRule.AT_LEAST);
        setupFramePropertiesWrap(frame, STWrap.AROUND);
        setupFramePropertiesSpace(frame, 144, 72);
        addFramePropertiesToCTP(p, frame);
        AppendParagraphToDoc(p, doc);
        CTFramePr background = createCTFramePr();
        setupBackgroundFrameProperties(background, 0, 0);
        // AppendParagraphToDoc returns the appended paragraph, so the background frame is applied
        // to "Behind" after it is already in the body. That frame has x and y of 0 and anchors to
        // the page.
        addFramePropertiesToParagraph(AppendParagraphToDoc(textPara("Behind"), doc), background);

        String xml = part(doc, "word/document.xml");
        assertHas(xml, "<w:pPr><w:pStyle w:val=\"Quote\"/><w:keepNext w:val=\"on\"/><w:keepLines w:val=\"off\"/>"
                + "<w:framePr w:h=\"1440\" w:w=\"2880\" w:x=\"100\" w:y=\"200\" w:hRule=\"atLeast\" w:hAnchor=\"margin\" "
                + "w:vAnchor=\"margin\" w:xAlign=\"center\" w:yAlign=\"top\" w:wrap=\"around\" w:hSpace=\"144\" w:vSpace=\"72\"/>",
                "<w:pBdr><w:top w:val=\"single\" w:sz=\"4\" w:space=\"1\" w:color=\"000000\" w:shadow=\"on\"/>"
                + "<w:left w:val=\"double\" w:sz=\"8\" w:space=\"2\" w:color=\"FF0000\"/>",
                "<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"D9D9D9\"/>",
                "<w:tabs><w:tab w:val=\"right\" w:leader=\"dot\" w:pos=\"4320\"/><w:tab w:val=\"left\" w:pos=\"720\"/></w:tabs>",
                "<w:spacing w:beforeAutospacing=\"off\" w:afterAutospacing=\"on\" w:before=\"60\" w:after=\"480\"/>",
                "<w:ind w:hanging=\"360\" w:left=\"720\"/>",
                "<w:rPr><w:rStyle w:val=\"Emph\"/><w:rFonts w:ascii=\"Arial\" w:hAnsi=\"Arial\"/><w:b w:val=\"on\"/>"
                + "<w:color w:val=\"0000FF\"/><w:kern w:val=\"16\"/><w:sz w:val=\"20\"/><w:u w:val=\"single\"/></w:rPr></w:pPr>",
                "<w:framePr w:x=\"0\" w:y=\"0\" w:hAnchor=\"page\" w:vAnchor=\"page\"/>");
    }

    @Test
    public void setupParagraphPropertiesWritesIndentAndKeepsByHasIndent() {
        CTPPr indented = createCTPPr();
        // With these arguments, keepNext is on and the indent reads as hanging 360 and left 720.
        // The jc, keepLines and widowControl elements stay unset even though values were passed
        // for them.
        setupParagraphProperties(indented, 0, null, null, 1, 1, 1, 1, -360, 360, 0, 360, 0, STJc.CENTER, 1, 1, 1);
        assertEquals(STOnOff.ON, indented.getKeepNext().getVal());
        assertEquals(360, indented.getInd().getHanging().intValue());
        assertEquals(720, indented.getInd().getLeft().intValue());
        assertFalse(indented.isSetJc() || indented.isSetKeepLines() || indented.isSetWidowControl());

        CTPPr plain = createCTPPr();
        // With these arguments, the other branch runs: jc, keepLines and widowControl are written,
        // the indent holds firstLine and right but no left, and the given frame and borders are
        // attached.
        setupParagraphProperties(plain, 0, createCTFramePr(), createCTPBdr(), 1, 0, 0, 0, 240, 0, 0, 0, 144, STJc.CENTER, 0, 1, 0);
        assertEquals(STJc.CENTER, plain.getJc().getVal());
        assertEquals(240, plain.getInd().getFirstLine().intValue());
        assertEquals(144, plain.getInd().getRight().intValue());
        assertFalse(plain.getInd().isSetLeft());
        assertEquals(STOnOff.OFF, plain.getKeepNext().getVal());
        assertEquals(STOnOff.ON, plain.getKeepLines().getVal());
        assertEquals(STOnOff.OFF, plain.getWidowControl().getVal());
        assertTrue(plain.isSetFramePr() && plain.isSetPBdr());
    }
}
