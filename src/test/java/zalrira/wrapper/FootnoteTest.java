package zalrira.wrapper;

import static org.junit.Assert.*;
import static zalrira.wrapper.DocumentHelper.*;
import static zalrira.wrapper.TestDocs.*;

import org.apache.poi.xwpf.usermodel.*;
import org.junit.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.*;

public class FootnoteTest {

    @Test
    public void footnoteWithSeparatorsIsSavedAndReferencedFromTheBody() throws Exception {
        XWPFDocument doc = createDocument();
        setupFootnotes(doc);
        XWPFFootnote note = addFootnoteToDoc(doc, createCTFtnEdn(1));
        XWPFFootnotes notes = doc.createFootnotes();
        addSeparatorFootnote(notes);
        addContinuationFootnote(notes);
        assertEquals(1, footnotesIsEmpty(createDocument().createFootnotes()));
        CTR mark = createCTR();
        addFootnoteReferenceMarkToRun(mark);
        addTextToRun(mark, "The source");
        CTP noteText = createCTP();
        addRunToPara(noteText, mark);
        AppendParagraphToFootnote(noteText, note);
        assertEquals(0, footnotesIsEmpty(notes));

        CTR ref = createCTR();
        addPropsToRun(createCTRPr(), ref);
        addFootnoteReferenceToRun(ref, 1, 0, null);
        CTP body = textPara("Claim");
        addRunToPara(body, ref);
        AppendParagraphToDoc(body, doc);
        CTSectPr sect = addNewSection(doc);
        addFootnotePropertiesToSection(sect);

        byte[] saved = save(doc);
        String footnotes = part(saved, "word/footnotes.xml");
        assertTrue(footnotes.contains("w:type=\"separator\" w:id=\"-1\""));
        assertTrue(footnotes.contains("w:type=\"continuationSeparator\" w:id=\"0\""));
        assertTrue(part(saved, "word/document.xml").contains(
                "<w:vertAlign w:val=\"superscript\"/></w:rPr><w:footnoteReference w:id=\"1\"/>"));
        assertTrue(part(saved, "word/document.xml").contains(
                "<w:footnotePr><w:numStart w:val=\"1\"/><w:numRestart w:val=\"eachPage\"/></w:footnotePr>"));
        XWPFFootnote back = reopen(saved).getFootnoteByID(1);
        assertEquals("\tThe source", back.getParagraphs().get(0).getText());
        assertTrue(back.getParagraphs().get(0).getCTP().getRArray(0).sizeOfFootnoteRefArray() == 1);
    }
}
