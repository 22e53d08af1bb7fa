/*
 * Tests the numbering, style and settings helpers by building each part on a new document and
 * matching fragments of its saved XML. Numbering works through three links: an abstract definition
 * holds the level formats, a num entry points to that definition by id, and a paragraph points to
 * the num. The ids must therefore agree across createAbstractNum, CreateNumberingRef and
 * paragraphPropertiesDoNumbering.
 */
package zalrira.wrapper;

import static org.junit.Assert.*;
import static zalrira.wrapper.DocumentHelper.*;
import static zalrira.wrapper.TestDocs.*;

import org.apache.poi.xwpf.usermodel.*;
import org.junit.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.*;

public class StyleTest {

    @Test
    public void numberedParagraphPointsThroughItsNumToTheAbstractDefinition() throws Exception {
        XWPFDocument doc = createDocument();
        XWPFNumbering numb = doc.createNumbering();
        // Abstract id 3 must match the 3 passed to CreateNumberingRef. Num id 7 is what the
        // paragraph refers to.
        XWPFAbstractNum abstractNum = createAbstractNum(numb, 3, STMultiLevelType.HYBRID_MULTILEVEL);
        // Level 0 is saved as decimal with text %1. and a left indent of 720. The saved level also
        // carries start 1 and left justification.
        setupLevel(createCTLvl(abstractNum), STNumberFormat.DECIMAL, 0, "%1.", 720, createCTColor("000000"), 1, "Arial");
        addAbstractNumToNumbering(abstractNum, numb);
        CreateNumberingRef(numb, 7, 3);
        CTP item = textPara("First");
        // The saved numPr holds ilvl 0 and numId 7.
        paragraphPropertiesDoNumbering(getParaProps(item), 7, 0);
        AppendParagraphToDoc(item, doc);

        byte[] saved = save(doc);
        assertHas(part(saved, "word/numbering.xml"),
                "<w:abstractNum w:abstractNumId=\"3\"><w:multiLevelType w:val=\"hybridMultilevel\"/><w:lvl w:ilvl=\"0\">"
                + "<w:start w:val=\"1\"/><w:numFmt w:val=\"decimal\"/><w:lvlText w:val=\"%1.\"/><w:lvlJc w:val=\"left\"/>"
                + "<w:pPr><w:ind w:left=\"720\"/></w:pPr>",
                "<w:num w:numId=\"7\"><w:abstractNumId w:val=\"3\"/></w:num>");
        assertHas(part(saved, "word/document.xml"), "<w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"7\"/></w:numPr>");
    }

    @Test
    public void stylesAreSavedWithTheirPropertiesAndDefaults() throws Exception {
        XWPFDocument doc = createDocument();
        // The single font name fills all four rFonts slots. The first language fills both val and
        // bidi, and the second fills eastAsia.
        XWPFStyles styles = createStylesWithDefaults(doc, "Calibri", "en-GB", "ja-JP");
        // The four trailing ints map, from the saved XML, to default, semiHidden, unhideWhenUsed
        // and uiPriority. Normal's 1,0,0,0 gives default on with no priority written. Heading's
        // 0,0,1,9 gives unhideWhenUsed and uiPriority 9. Table Grid's 0,1,0,59 gives semiHidden
        // and uiPriority 59.
        XWPFStyle normal = createStyle("Normal", "Normal", STStyleType.PARAGRAPH, 1, 0, 0, 0);
        setupStyleParagraphProperties(normal, 120, 276, STLineSpacingRule.AUTO);
        // Only sz 22 is written. The -1 and null are skipped.
        setupStyleRunProperties(normal, 22, -1, null);
        addStyle(styles, normal);
        XWPFStyle heading = createStyle("heading 1", "Heading1", STStyleType.PARAGRAPH, 0, 0, 1, 9);
        setupStyleBasedOn(heading, "Normal");
        setupStyleLinkedStyle(heading, "Heading1Char");
        CTPPr pPr = createCTPPr();
        paragraphPropertiesKeepWithNext(pPr, 1);
        // The later setupStyleRunProperties, Color and Underline calls add to the properties
        // installed here. The saved rPr combines the Arial fonts, bold and size 32 from rPr with
        // the colour, szCs, underline and vertAlign set afterwards.
        setStyleParagraphProperties(heading, pPr);
        CTRPr rPr = createCTRPr();
        setupRunProperties(rPr, null, 0, 0, 1, 0, 0, 0, 0, null, 32, "Arial", 0, 0, null);
        setStyleRunProperties(heading, rPr);
        // The -1 leaves the existing sz of 32 in place. This call adds szCs 32 and vertAlign
        // baseline.
        setupStyleRunProperties(heading, -1, 32, STVerticalAlignRun.BASELINE);
        setupStyleRunPropertiesColor(heading, "2E74B5");
        setupStyleRunPropertiesUnderline(heading, STUnderline.DOUBLE);
        addStyle(styles, heading);
        XWPFStyle grid = createStyle("Table Grid", "TableGrid", STStyleType.TABLE, 0, 1, 0, 59);
        // Indent 108 is saved as a dxa tblInd. Margin arguments 0, 10, 20, 30 come out as top 0,
        // bottom 10, right 20 and left 30.
        setupStyleTableProperties(grid, 108, 0, 10, 20, 30);
        addStyle(styles, grid);
        // The three-argument form writes no styleId. Its second argument becomes w:next instead.
        addStyle(styles, createStyle("Quote", "Normal", STStyleType.PARAGRAPH));

        assertHas(part(doc, "word/styles.xml"),
                "<w:rFonts w:ascii=\"Calibri\" w:hAnsi=\"Calibri\" w:eastAsia=\"Calibri\" w:cs=\"Calibri\"/>",
                "<w:lang w:val=\"en-GB\" w:bidi=\"en-GB\" w:eastAsia=\"ja-JP\"/>",
                "<w:style w:styleId=\"Normal\" w:type=\"paragraph\" w:default=\"on\"><w:name w:val=\"Normal\"/><w:pPr>"
                + "<w:spacing w:after=\"120\" w:line=\"276\" w:lineRule=\"auto\"/></w:pPr><w:rPr><w:sz w:val=\"22\"/></w:rPr>",
                "<w:style w:styleId=\"Heading1\" w:type=\"paragraph\"><w:name w:val=\"heading 1\"/><w:basedOn w:val=\"Normal\"/>"
                + "<w:link w:val=\"Heading1Char\"/><w:uiPriority w:val=\"9\"/><w:unhideWhenUsed w:val=\"on\"/><w:pPr>"
                + "<w:keepNext w:val=\"on\"/></w:pPr><w:rPr><w:rFonts w:ascii=\"Arial\" w:hAnsi=\"Arial\"/><w:b w:val=\"on\"/>"
                + "<w:color w:val=\"2E74B5\"/><w:sz w:val=\"32\"/><w:szCs w:val=\"32\"/><w:u w:val=\"double\"/>"
                + "<w:vertAlign w:val=\"baseline\"/></w:rPr>",
                "<w:name w:val=\"Table Grid\"/><w:uiPriority w:val=\"59\"/><w:semiHidden w:val=\"on\"/><w:tblPr>"
                + "<w:tblInd w:type=\"dxa\" w:w=\"108\"/><w:tblCellMar><w:top w:type=\"dxa\" w:w=\"0\"/>"
                + "<w:left w:type=\"dxa\" w:w=\"30\"/><w:bottom w:type=\"dxa\" w:w=\"10\"/><w:right w:type=\"dxa\" w:w=\"20\"/>",
                "<w:style w:type=\"paragraph\"><w:name w:val=\"Quote\"/><w:next w:val=\"Normal\"/></w:style>");
    }

    @Test
    public void settingsAreWrittenToTheSettingsPart() throws Exception {
        XWPFDocument doc = createDocument();
        // Each of these calls shows up in settings.xml: defaultTabStop 360, evenAndOddHeaders and
        // updateFields.
        setDefaultTabStop(doc, 360);
        setUpdateFieldsOnOpen(doc);
        setEvenAndOddHeaders(doc);
        assertHas(part(doc, "word/settings.xml"), "<w:defaultTabStop w:val=\"360\"/>",
                "<w:evenAndOddHeaders w:val=\"true\"/>", "<w:updateFields w:val=\"true\"/>");
    }
}
