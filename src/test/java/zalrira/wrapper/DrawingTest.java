/*
 * Tests the DocumentHelper calls that place pictures, hyperlinks and VML text boxes. Most tests
 * save the document, reopen it with POI and search the stored XML parts for exact fragments.
 * Pictures follow a fixed chain: the image bytes are registered to get a relationship id, a
 * CTPicture refers to that id, an inline or anchor wraps the picture, a CTDrawing holds the inline
 * or anchor, and a run carries the drawing. Header pictures are registered against the header
 * instead, so their id and media entry land in that header's own relationship part.
 */
package zalrira.wrapper;

import static org.junit.Assert.*;
import static zalrira.wrapper.DocumentHelper.*;
import static zalrira.wrapper.TestDocs.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.apache.poi.xwpf.usermodel.*;
import org.junit.Test;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPicture;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.*;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.*;

public class DrawingTest {

    /**
     * Encodes a blank 2x2 RGB image as PNG in memory. The picture tests therefore need no file and
     * can compare the stored bytes with these exactly.
     */
    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Either argument may be null and is then skipped. Every caller here passes exactly one of the
     * two. The drawing is filled before it is attached to the new run.
     */
    static CTR drawingRun(CTInline inline, CTAnchor anchor) {
        CTDrawing drawing = createCTDrawing();
        if (inline != null) addInlineToDrawing(inline, drawing);
        if (anchor != null) addAnchorToDrawing(anchor, drawing);
        CTR r = createCTR();
        addDrawingToRun(drawing, r);
        return r;
    }

    /**
     * The hyperlink is registered on the document first. That gives the XWPFHyperlink whose
     * relationship the run is tied to. The run itself is taken from the first run of a paragraph
     * built by textPara.
     */
    @Test
    public void hyperlinkRunPointsAtItsAddress() throws Exception {
        XWPFDocument doc = createDocument();
        XWPFHyperlink link = addHyperlinkReference(doc, "https://example.com/a");
        XWPFParagraph para = AppendParagraphToDoc(createCTP(), doc);
        AppendRunToHyperlinkToParagraph(textPara("Example").getRArray(0), link, para);
        // An address containing a space is rejected by returning null, not by throwing.
        assertNull(addHyperlinkReference(doc, "https://bad address/"));

        // After reopening, the first run must come back as an XWPFHyperlinkRun, and its
        // relationship must resolve to the address registered above.
        XWPFDocument back = reopen(doc);
        XWPFHyperlinkRun run = (XWPFHyperlinkRun) back.getParagraphs().get(0).getRuns().get(0);
        assertEquals("Example", run.getText(0));
        assertEquals("https://example.com/a", run.getHyperlink(back).getURL());
    }

    @Test
    public void picturesAreEmbeddedInlineAnchoredAndInAHeader() throws Exception {
        byte[] image = png();
        XWPFDocument doc = createDocument();
        // The returned string is the relationship id. setupPicture receives it, and the saved blip
        // r:embed attribute must repeat it.
        String id = addPictureToDocument(doc, image, Document_PICTURE_TYPE_PNG());
        XWPFHyperlink link = addHyperlinkReference(doc, "https://example.com/");
        CTPicture pic = setupPicture(id, "dot.png", 1, 914400, 1828800, 0, 0);
        // The saved wp:extent cx=1828800 cy=914400 comes from this call's fifth and sixth
        // arguments. The trailing link argument produces the hlinkClick carrying that link's id.
        CTInline inline = setupInline(0, 0, 0, 0, 1828800, 914400, 0, 0, 0, 0, "A dot", "Picture 1", 1, pic, link);
        XWPFParagraph para = AppendParagraphToDoc(createCTP(), doc);
        // When the picture is passed as well, the returned run already lists one embedded picture
        // before any save.
        assertEquals(1, AppendRunToParagraph(drawingRun(inline, null), para, pic).getEmbeddedPictures().size());
        // The anchor's horizontal offset 457200 appears under positionH relativeFrom=page. Its
        // vertical position is relative to the paragraph. The saved wrapping is wrapSquare
        // bothSides.
        CTAnchor anchor = setupAnchor(0, 0, 0, 0, 914400, 914400, 0, 0, 0, 0, "Behind", "Picture 2", 2, 457200, 0,
                STRelFromH.PAGE, STRelFromV.PARAGRAPH, setupPicture(id, "dot.png", 2, 914400, 914400, 0, 0), null, 1);
        AppendRunToParagraph(drawingRun(null, anchor), para);

        XWPFHeader header = createHeader(doc, STHdrFtr.DEFAULT);
        // The same bytes are registered again against the header. The id that comes back is the
        // one the header's relationship part must contain.
        String headerId = addPictureToHeaderFooter(header, image, Document_PICTURE_TYPE_PNG());
        CTPicture headerPic = setupPicture(headerId, "dot.png", 3, 914400, 914400, 0, 0);
        AppendRunToParagraph(drawingRun(setupInline(0, 0, 0, 0, 914400, 914400, 0, 0, 0, 0, "", "Logo", 3, headerPic), null),
                AppendParagraphToHeaderFooter(createCTP(), header));
        insertHeaderFooterRef(header, addNewSection(doc), STHdrFtr.DEFAULT);

        // Saved once, so the reopened document and the raw part searches look at the same bytes.
        byte[] saved = save(doc);
        XWPFDocument back = reopen(saved);
        XWPFPicture embedded = back.getParagraphs().get(0).getRuns().get(0).getEmbeddedPictures().get(0);
        // The embedded picture comes back byte for byte, and POI recognises its data as png.
        assertArrayEquals(image, embedded.getPictureData().getData());
        assertEquals("png", embedded.getPictureData().suggestFileExtension());
        assertHas(part(saved, "word/document.xml"),
                "<wp:extent cx=\"1828800\" cy=\"914400\"/>",
                "hlinkClick r:id=\"" + link.getId() + "\"",
                "blip r:embed=\"" + id + "\"",
                "<wp:positionH relativeFrom=\"page\"><wp:posOffset>457200</wp:posOffset>",
                "<wp:wrapSquare wrapText=\"bothSides\"/>");
        assertHas(part(saved, "word/header1.xml"), "blip r:embed=\"" + headerId + "\"");
        // The header's relationship part holds both the header picture's id and a media/image1.png
        // target.
        assertHas(part(saved, "word/_rels/header1.xml.rels"), "Id=\"" + headerId + "\"", "media/image1.png");
    }

    @Test
    public void pictureTypeCodesMatchPoiAndTheirRelations() {
        assertEquals(XWPFDocument.PICTURE_TYPE_JPEG, Document_PICTURE_TYPE_JPEG());
        assertEquals(XWPFDocument.PICTURE_TYPE_PNG, Document_PICTURE_TYPE_PNG());
        assertEquals(XWPFDocument.PICTURE_TYPE_GIF, Document_PICTURE_TYPE_GIF());
        assertEquals(XWPFDocument.PICTURE_TYPE_DIB, Document_PICTURE_TYPE_DIB());
        assertSame(XWPFRelation.IMAGE_JPEG, getPictureRelation(Document_PICTURE_TYPE_JPEG()));
        assertSame(XWPFRelation.IMAGE_PNG, getPictureRelation(Document_PICTURE_TYPE_PNG()));
        assertSame(XWPFRelation.IMAGE_GIF, getPictureRelation(Document_PICTURE_TYPE_GIF()));
        assertSame(XWPFRelation.IMAGE_DIB, getPictureRelation(Document_PICTURE_TYPE_DIB()));
        // Each wrapper code must equal POI's constant and map to the very same XWPFRelation
        // instance. An EMF code gives null.
        assertNull(getPictureRelation(XWPFDocument.PICTURE_TYPE_EMF));
    }

    @Test
    public void textBoxesHoldParagraphsAndTablesInTheBodyAndAHeader() throws Exception {
        XWPFDocument doc = createDocument();
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pict = setupVMLPicture(
                "position:absolute;width:200pt;height:100pt", "#FFFF00", 1, 1, 1, 1, "red", "red", "red", "red",
                "1pt", "1pt", "1pt", "1pt", "solid", "solid", "solid", "solid", "", 1);
        // setupVMLPicture already creates an empty v:textbox, as the bare check further down
        // shows. This call sets that textbox's style and inset, which appear verbatim in the saved
        // XML.
        setupTextbox(pict, "mso-fit-shape-to-text:t", "5pt,5pt,5pt,5pt");
        XWPFParagraph para = AppendParagraphToDoc(createCTP(), doc);
        // Appends an empty run to the paragraph, puts the VML picture in it and fetches its
        // txbxContent. Content added to box then ends up inside that shape.
        CTTxbxContent box = getTxbxContentFromPict(AppendPictureToRun(AppendRunToParagraph(createCTR(), para), pict));
        AppendParagraphToTextbox(doc, textPara("Inside the box"), box);
        CTTbl tbl = createCTTbl();
        addGridColToTable(tbl, 1000);
        // The saved XML shows the textbox paragraph followed by this table, in call order, inside
        // w:txbxContent.
        XWPFTable table = addTableToTextbox(doc, box, tbl);
        addTextRow(table, "Boxed cell");

        XWPFHeader header = createHeader(doc, STHdrFtr.DEFAULT);
        XWPFParagraph headerPara = AppendParagraphToHeaderFooter(createCTP(), header);
        // A minimal shape with no fill colour, every border flag 0 and wrap 0 still provides a
        // textbox to write into.
        CTTxbxContent headerBox = getTxbxContentFromPict(AppendPictureToRun(AppendRunToParagraph(createCTR(), headerPara),
                setupVMLPicture("width:100pt", null, 0, 0, 0, 0, null, null, null, null, null, null, null, null,
                        null, null, null, null, "", 0)));
        // The header variants take the header in place of the document. header1.xml ends up with a
        // paragraph and then a table inside w:txbxContent.
        AppendParagraphToHeaderFooterTextbox(header, textPara("Header box"), headerBox);
        addTextRow(addTableToHeaderFooterTextbox(header, headerBox, createCTTbl()), "Header cell");
        insertHeaderFooterRef(header, addNewSection(doc), STHdrFtr.DEFAULT);

        byte[] saved = save(doc);
        assertHas(part(saved, "word/document.xml"), "<w:pict><v:shape ",
                "<v:textbox style=\"mso-fit-shape-to-text:t\" inset=\"5pt,5pt,5pt,5pt\"><w:txbxContent><w:p><w:r>"
                + "<w:t xml:space=\"preserve\">Inside the box</w:t></w:r></w:p><w:tbl>",
                "Boxed cell");
        assertHas(part(saved, "word/header1.xml"), "<w:txbxContent><w:p><w:r><w:t xml:space=\"preserve\">Header box</w:t>"
                + "</w:r></w:p><w:tbl>", "Header cell</w:t></w:r></w:p></w:tc></w:tr></w:tbl></w:txbxContent>");
    }

    @Test
    public void vmlPictureWritesOnlyTheBordersFillLinkAndWrapItIsGiven() throws Exception {
        // The four flags 1,0,1,0 select the first and third border sets. The result is top in red,
        // solid, 1pt and left in green, dot, 3pt. The square wrap with both sides comes from the
        // final 1.
        String full = setupVMLPicture("width:10pt", "#FF0000", 1, 0, 1, 0, "red", "blue", "green", "black",
                "1pt", "2pt", "3pt", "4pt", "solid", "dash", "dot", "dashDot", "https://example.com/", 1).xmlText();
        assertHas(full, "fillcolor=\"#FF0000\"", "href=\"https://example.com/\"", "bordertopcolor=\"red\"",
                "borderleftcolor=\"green\"", "left dashstyle=\"dot\" weight=\"3pt\"/>", "top dashstyle=\"solid\" weight=\"1pt\"/>",
                "wrap type=\"square\" side=\"both\"");
        // The blue and black entries of the unflagged borders are dropped. With a fill colour
        // given, neither filled nor strokeok is written.
        assertFalse(full.contains("blue") || full.contains("black") || full.contains("strokeok") || full.contains("filled"));

        String bare = setupVMLPicture("width:10pt", null, 0, 0, 0, 0, "red", "red", "red", "red", "1pt", "1pt", "1pt", "1pt",
                "solid", "solid", "solid", "solid", "", 0).xmlText();
        // With no fill colour and every flag 0, the shape gets filled=false and strokeok=false and
        // keeps an empty textbox. The border colours, the empty link and the wrap element are all
        // left out.
        assertHas(bare, "filled=\"false\"", "strokeok=\"false\"", "<v:textbox/>");
        assertFalse(bare.contains("stroke>") || bare.contains("red") || bare.contains("href") || bare.contains("wrap"));
    }
}
