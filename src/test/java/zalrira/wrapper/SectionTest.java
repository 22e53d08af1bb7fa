/*
 * Tests section properties and header/footer parts. The first test fills a section bean that is
 * not yet attached. It puts that bean into a paragraph's properties to end that section, then sets
 * a second bean as the body's final section. The second test creates default, even and footer
 * parts, links all three to one section, and checks that POI's header-footer policy returns the
 * same objects both before and after a reload.
 */
package zalrira.wrapper;

import static org.junit.Assert.*;
import static zalrira.wrapper.DocumentHelper.*;
import static zalrira.wrapper.TestDocs.*;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.*;
import org.junit.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.*;

public class SectionTest {

    @Test
    public void sectionsEndAParagraphAndTheBody() throws Exception {
        XWPFDocument doc = createDocument();
        CTSectPr first = addNewSectionUnattached();
        // With arguments 12240, 15840 the saved pgSz reads h=12240 w=15840, so the third argument
        // becomes h and the fourth w. The portrait section below, given 15840, 12240, comes out as
        // h=15840 w=12240.
        addPageSzToSection(first, STPageOrientation.LANDSCAPE, 12240, 15840);
        // The arguments 1440, 1080, 1080, 1440, 720, 720, 0 come out as top, left, right, bottom,
        // header, footer and gutter.
        addPageMarginsToSection(first, 1440, 1080, 1080, 1440, 720, 720, 0);
        // Two columns, 720 apart, with equalWidth on.
        addNewColToSection(first, 2, 720, STOnOff.ON);
        addTypeToSection(first, STSectionMark.NEXT_PAGE);
        // Page numbering in this section starts at 5.
        addNewPgNumTypeToSection(first, 5);
        CTPageBorders page = addNewPgBordersToSection(first);
        // Each page border is single, size 4, space 24. The saved pgBorders gets offsetFrom text.
        setBorder(addNewTopToBorders(page), STBorder.SINGLE, 4, 24, 0, "000000");
        setBorder(addNewLeftToBorders(page), STBorder.SINGLE, 4, 24, 0, "000000");
        setBorder(addNewBottomToBorders(page), STBorder.SINGLE, 4, 24, 0, "000000");
        setBorder(addNewRightToBorders(page), STBorder.SINGLE, 4, 24, 0, "000000");
        CTP endOfFirst = textPara("Landscape");
        // The title-page flag is added to the sectPr this call returns. The saved paragraph's
        // sectPr contains titlePg, so changes made through the returned object reach the saved
        // section.
        CTSectPr held = setSectionPara(endOfFirst, first);
        addTitlePageToSection(held);
        AppendParagraphToDoc(endOfFirst, doc);
        AppendParagraphToDoc(textPara("Portrait"), doc);
        CTSectPr last = addNewSectionUnattached();
        addPageSzToSection(last, STPageOrientation.PORTRAIT, 15840, 12240);
        // This section is written as the last sectPr, just before the end of the body and after
        // every paragraph.
        setSectionDoc(doc, last);

        assertHas(part(doc, "word/document.xml"),
                "<w:p><w:pPr><w:sectPr><w:type w:val=\"nextPage\"/><w:pgSz w:orient=\"landscape\" w:h=\"12240\" w:w=\"15840\"/>"
                + "<w:pgMar w:top=\"1440\" w:left=\"1080\" w:right=\"1080\" w:bottom=\"1440\" w:header=\"720\" w:footer=\"720\" "
                + "w:gutter=\"0\"/><w:pgBorders w:offsetFrom=\"text\"><w:top w:val=\"single\" w:sz=\"4\" w:space=\"24\" ",
                "<w:pgNumType w:start=\"5\"/><w:cols w:num=\"2\" w:space=\"720\" w:equalWidth=\"on\"/>"
                + "<w:titlePg w:val=\"true\"/></w:sectPr></w:pPr><w:r><w:t xml:space=\"preserve\">Landscape</w:t>",
                "<w:sectPr><w:pgSz w:orient=\"portrait\" w:h=\"15840\" w:w=\"12240\"/></w:sectPr></w:body>");
    }

    @Test
    public void headersAndFootersArePartsThatTheSectionRefersTo() throws Exception {
        XWPFDocument doc = createDocument();
        // The header and footer references below are inserted into this section.
        CTSectPr sect = addNewSection(doc);
        XWPFHeader header = createHeader(doc, STHdrFtr.DEFAULT);
        AppendParagraphToHeaderFooter(textPara("Default header"), header);
        CTTbl tbl = createCTTbl();
        addGridColToTable(tbl, 2000);
        XWPFTable table = addTableToHeaderFooter(header, tbl);
        addTextRow(table, "Header cell");
        // The second header created is saved as header2.xml.
        XWPFHeader even = createHeader(doc, STHdrFtr.EVEN);
        AppendParagraphToHeaderFooter(textPara("Even header"), even);
        XWPFFooter footer = createFooter(doc, STHdrFtr.DEFAULT);
        AppendParagraphToHeaderFooter(textPara("Footer"), footer);
        insertHeaderFooterRef(header, sect, STHdrFtr.DEFAULT);
        insertHeaderFooterRef(even, sect, STHdrFtr.EVEN);
        insertHeaderFooterRef(footer, sect, STHdrFtr.DEFAULT);
        setEvenAndOddHeaders(doc);
        // The policy is built from this section. assertSame shows it returns the very header and
        // footer objects created above.
        XWPFHeaderFooterPolicy policy = newHFP(doc, sect);
        assertSame(header, policy.getDefaultHeader());
        assertSame(even, policy.getEvenPageHeader());
        assertSame(footer, policy.getDefaultFooter());

        byte[] saved = save(doc);
        assertHas(part(saved, "word/header1.xml"), "Default header", "<w:tbl>", "Header cell");
        assertHas(part(saved, "word/header2.xml"), "Even header");
        assertHas(part(saved, "word/footer1.xml"), "Footer");
        XWPFHeaderFooterPolicy back = reopen(saved).getHeaderFooterPolicy();
        // getText on the reopened parts ends each paragraph with a newline. The header's table
        // cell text follows its paragraph.
        assertHas(back.getDefaultHeader().getText(), "Default header\nHeader cell");
        assertEquals("Even header\n", back.getEvenPageHeader().getText());
        assertEquals("Footer\n", back.getDefaultFooter().getText());
    }
}
