/*
 * Tests table construction. Grid columns and table properties are set on a CTTbl before it is
 * added, and rows and cells are then added through the returned XWPFTable. One test round-trips a
 * table with borders, shading, margins and a nested table, then matches the saved XML. The other
 * two inspect the beans directly to show which properties the setup calls write or leave out for
 * particular arguments.
 */
package zalrira.wrapper;

import static org.junit.Assert.*;
import static zalrira.wrapper.DocumentHelper.*;
import static zalrira.wrapper.TestDocs.*;

import org.apache.poi.xwpf.usermodel.*;
import org.junit.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.*;

public class TableTest {

    @Test
    public void tableWithBordersShadedCellAndNestedTableIsSaved() throws Exception {
        XWPFDocument doc = createDocument();
        CTTbl tbl = createCTTbl();
        addGridColToTable(tbl, 2000);
        addGridColToTable(tbl, 3000);
        // The saved tblPr has width 5000 dxa. Because the last argument is 1, it also has a fixed
        // tblLayout.
        setupTableProperties(tbl, STTblWidth.DXA, 5000, 1, 0, 0, 0, 0, 0, 1);
        // The four table borders are single, size 4, colour 000000. In the saved tblPr they come
        // before the layout and the grid.
        CTTblBorders borders = addNewBordersToTable(tbl);
        setBorder(addNewTopToTableBorders(borders), STBorder.SINGLE, 4, 0, 0, "000000");
        setBorder(addNewLeftToTableBorders(borders), STBorder.SINGLE, 4, 0, 0, "000000");
        setBorder(addNewBottomToTableBorders(borders), STBorder.SINGLE, 4, 0, 0, "000000");
        setBorder(addNewRightToTableBorders(borders), STBorder.SINGLE, 4, 0, 0, "000000");
        XWPFTable table = addTableToDocument(doc, tbl);
        CTRow ctRow = createCTRow();
        // Saved as cantSplit on, trHeight 400 atLeast and tblHeader on.
        setupTableRowProperties(ctRow, STHeightRule.AT_LEAST, 1, 1, 400);
        XWPFTableRow row = addRowToTable(table, ctRow);

        CTTc tc = createCTTc();
        // Margins 10, 20, 30, 40 come out as top 10, left 20, right 30, bottom 40. Width 2000
        // becomes a dxa tcW, the last argument 1 gives noWrap off, and the vertical alignment is
        // center.
        setupTableCellProperties(tc, 10, 20, 30, 40, STVerticalJc.CENTER, 1, 0, 2000, 0, 1);
        CTShd shd = newCTShd();
        // Shading is clear with colour auto and fill FFFF00, saved just before noWrap.
        setShading(shd, STShd.CLEAR, "auto", "FFFF00");
        addShadingToCell(tc, shd);
        CTTcBorders cellBorders = addNewBordersToCell(tc);
        setBorder(addNewTopToCellBorders(cellBorders), STBorder.DOUBLE, 8, 0, 0, "FF0000");
        // The left and right cell borders are NONE with size 0. Only top and bottom are double
        // red.
        setBorder(addNewLeftToCellBorders(cellBorders), STBorder.NONE, 0, 0, 0, "auto");
        setBorder(addNewBottomToCellBorders(cellBorders), STBorder.DOUBLE, 8, 0, 0, "FF0000");
        setBorder(addNewRightToCellBorders(cellBorders), STBorder.NONE, 0, 0, 0, "auto");
        AppendParagraphToTableCell(textPara("A1"), addCellToRow(row, tc));

        XWPFTableCell outer = addCellToRow(row, createCTTc());
        CTTbl inner = createCTTbl();
        addGridColToTable(inner, 1000);
        // The nested table is added before B1's paragraph. After reopening, the cell still lists
        // B1 as its first paragraph and the nested table separately.
        XWPFTable innerTable = addTableToTableCell(outer, inner);
        addTextRow(innerTable, "nested");
        AppendParagraphToTableCell(textPara("B1"), outer);

        byte[] saved = save(doc);
        XWPFTable back = reopen(saved).getTables().get(0);
        assertEquals("A1", back.getRow(0).getCell(0).getText());
        assertEquals("nested", back.getRow(0).getCell(1).getTables().get(0).getRow(0).getCell(0).getText());
        assertEquals("B1", back.getRow(0).getCell(1).getParagraphs().get(0).getText());
        assertHas(part(saved, "word/document.xml"),
                "<w:tblPr><w:tblW w:w=\"5000\" w:type=\"dxa\"/><w:tblBorders><w:top w:val=\"single\" w:sz=\"4\" w:space=\"0\" "
                + "w:color=\"000000\"/><w:left ",
                "<w:tblLayout w:type=\"fixed\"/></w:tblPr><w:tblGrid><w:gridCol w:w=\"2000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid>",
                "<w:cantSplit w:val=\"on\"/><w:trHeight w:val=\"400\" w:hRule=\"atLeast\"/><w:tblHeader w:val=\"on\"/></w:trPr>",
                "<w:tcW w:type=\"dxa\" w:w=\"2000\"/><w:tcBorders><w:top w:val=\"double\" w:sz=\"8\" w:space=\"0\" w:color=\"FF0000\"/>",
                "<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"FFFF00\"/><w:noWrap w:val=\"off\"/><w:tcMar>"
                + "<w:top w:w=\"10\" w:type=\"dxa\"/><w:left w:w=\"20\" w:type=\"dxa\"/><w:bottom w:w=\"40\" w:type=\"dxa\"/>"
                + "<w:right w:w=\"30\" w:type=\"dxa\"/></w:tcMar><w:vAlign w:val=\"center\"/>");
    }

    @Test
    public void setupTablePropertiesIndentsAnInlineTableAndPlacesAFloatingOne() {
        CTTbl inline = createCTTbl();
        // Third argument 1 with 360 gives a tblInd of 360 and no floating position. The last
        // argument 0 writes no tblLayout.
        setupTableProperties(inline, STTblWidth.PCT, 5000, 1, 360, 0, 0, 0, 0, 0);
        assertEquals(STTblWidth.PCT, inline.getTblPr().getTblW().getType());
        assertEquals(360, inline.getTblPr().getTblInd().getW().intValue());
        assertFalse(inline.getTblPr().isSetTblpPr() || inline.getTblPr().isSetTblLayout());

        CTTbl floating = createCTTbl();
        // Third argument 0 switches to floating. 720 and 1440 become tblpX and tblpY, no indent is
        // written, and overlap is set to never.
        setupTableProperties(floating, STTblWidth.DXA, 4000, 0, 360, 720, 1440, 0, 0, 0);
        CTTblPPr position = floating.getTblPr().getTblpPr();
        assertEquals(720, position.getTblpX().intValue());
        assertEquals(1440, position.getTblpY().intValue());
        assertFalse(floating.getTblPr().isSetTblInd());
        assertEquals(STTblOverlap.NEVER, floating.getTblPr().getTblOverlap().getVal());
    }

    @Test
    public void setupTableCellPropertiesWritesWidthSpanAndWrapOnlyWhenAsked() {
        CTTc auto = createCTTc();
        // Width flag 1 with width 0 gives an AUTO tcW. Span 2 becomes gridSpan 2, and a final 0
        // gives noWrap on. With no vertical alignment given, vAlign is left out.
        setupTableCellProperties(auto, 0, 0, 0, 0, null, 1, 1, 0, 2, 0);
        assertEquals(STTblWidth.AUTO, auto.getTcPr().getTcW().getType());
        assertEquals(2, auto.getTcPr().getGridSpan().getVal().intValue());
        assertEquals(STOnOff.ON, auto.getTcPr().getNoWrap().getVal());
        assertFalse(auto.getTcPr().isSetVAlign());

        CTTc unsized = createCTTc();
        // Width flag 0 omits tcW even though 2000 is given. Span 0 omits gridSpan, and a final 1
        // gives noWrap off.
        setupTableCellProperties(unsized, 0, 0, 0, 0, null, 0, 1, 2000, 0, 1);
        assertFalse(unsized.getTcPr().isSetTcW() || unsized.getTcPr().isSetGridSpan());
        assertEquals(STOnOff.OFF, unsized.getTcPr().getNoWrap().getVal());
    }
}
