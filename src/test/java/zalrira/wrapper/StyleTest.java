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
        XWPFAbstractNum abstractNum = createAbstractNum(numb, 3, STMultiLevelType.HYBRID_MULTILEVEL);
        setupLevel(createCTLvl(abstractNum), STNumberFormat.DECIMAL, 0, "%1.", 720, createCTColor("000000"), 1, "Arial");
        addAbstractNumToNumbering(abstractNum, numb);
        CreateNumberingRef(numb, 7, 3);
        CTP item = textPara("First");
        paragraphPropertiesDoNumbering(getParaProps(item), 7, 0);
        AppendParagraphToDoc(item, doc);

        byte[] saved = save(doc);
        String numbering = part(saved, "word/numbering.xml");
        assertTrue(numbering.contains("<w:abstractNum w:abstractNumId=\"3\"><w:multiLevelType w:val=\"hybridMultilevel\"/>"
                + "<w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/><w:numFmt w:val=\"decimal\"/><w:lvlText w:val=\"%1.\"/>"
                + "<w:lvlJc w:val=\"left\"/><w:pPr><w:ind w:left=\"720\"/></w:pPr>"));
        assertTrue(numbering.contains("<w:num w:numId=\"7\"><w:abstractNumId w:val=\"3\"/></w:num>"));
        assertTrue(part(saved, "word/document.xml").contains(
                "<w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"7\"/></w:numPr>"));
    }
}
