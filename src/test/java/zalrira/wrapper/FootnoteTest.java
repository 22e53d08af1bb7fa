/*
 * Tests footnotes end to end. It creates the footnotes part, adds note 1 together with separator
 * and continuation entries, writes the note's marked text, and references it from a superscript
 * body run. Checks cover the stored XML and what POI reads back by id.
 */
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
        // Id 1 here must match the id the body reference passes below.
        XWPFFootnote note = addFootnoteToDoc(doc, createCTFtnEdn(1));
        XWPFFootnotes notes = doc.createFootnotes();
        addSeparatorFootnote(notes);
        addContinuationFootnote(notes);
        // Returns an int flag: 1 for a freshly created footnotes part, 0 once entries exist.
        assertEquals(1, footnotesIsEmpty(createDocument().createFootnotes()));
        CTR mark = createCTR();
        // After reopening, the note's text reads as a tab followed by the run text, and the run
        // holds exactly one footnoteRef.
        addFootnoteReferenceMarkToRun(mark);
        addTextToRun(mark, "The source");
        CTP noteText = createCTP();
        addRunToPara(noteText, mark);
        AppendParagraphToFootnote(noteText, note);
        assertEquals(0, footnotesIsEmpty(notes));

        CTR ref = createCTR();
        addPropsToRun(createCTRPr(), ref);
        // With the custom-mark flag at 0, the mark text is ignored. The run only gains the
        // reference and superscript alignment.
        addFootnoteReferenceToRun(ref, 1, 0, null);
        CTP body = textPara("Claim");
        addRunToPara(body, ref);
        AppendParagraphToDoc(body, doc);
        // The saved footnotePr shows numbering starting at 1 and restarting on each page.
        addFootnotePropertiesToSection(addNewSection(doc));

        byte[] saved = save(doc);
        // The separator is saved with id -1 and the continuation separator with id 0, which keeps
        // them clear of note 1.
        assertHas(part(saved, "word/footnotes.xml"), "w:type=\"separator\" w:id=\"-1\"",
                "w:type=\"continuationSeparator\" w:id=\"0\"");
        assertHas(part(saved, "word/document.xml"),
                "<w:vertAlign w:val=\"superscript\"/></w:rPr><w:footnoteReference w:id=\"1\"/>",
                "<w:footnotePr><w:numStart w:val=\"1\"/><w:numRestart w:val=\"eachPage\"/></w:footnotePr>");
        XWPFFootnote back = reopen(saved).getFootnoteByID(1);
        assertEquals("\tThe source", back.getParagraphs().get(0).getText());
        assertEquals(1, back.getParagraphs().get(0).getCTP().getRArray(0).sizeOfFootnoteRefArray());
    }

    @Test
    public void footnoteReferenceShowsACustomMarkOnlyWhenAsked() throws Exception {
        CTR automatic = createCTR();
        addPropsToRun(createCTRPr(), automatic);
        // Flag 0 writes no customMarkFollows attribute and no text, even when a mark is supplied.
        addFootnoteReferenceToRun(automatic, 2, 0, "*");
        assertFalse(automatic.getFootnoteReferenceArray(0).isSetCustomMarkFollows());
        assertEquals(0, automatic.sizeOfTArray());

        CTR custom = createCTR();
        addPropsToRun(createCTRPr(), custom);
        // Flag 1 sets customMarkFollows and adds the mark as run text, and the run is still
        // superscript.
        addFootnoteReferenceToRun(custom, 2, 1, "*");
        assertEquals(STOnOff.TRUE, custom.getFootnoteReferenceArray(0).getCustomMarkFollows());
        assertEquals("*", custom.getTArray(0).getStringValue());
        assertEquals(STVerticalAlignRun.SUPERSCRIPT, custom.getRPr().getVertAlign().getVal());
    }
}
