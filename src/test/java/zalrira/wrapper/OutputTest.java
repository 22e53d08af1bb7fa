/*
 * Tests how a finished document is written out. It can go to a file, or into a
 * ByteArrayOutputStream that is then copied into a caller's byte array. The file also covers
 * helpers that print XML to standard output and compare colours. The final int given to the write
 * calls is a flag: 1 forces the core created date to time 0, and 0 leaves it missing or non-zero.
 */
package zalrira.wrapper;

import static org.junit.Assert.*;
import static zalrira.wrapper.DocumentHelper.*;
import static zalrira.wrapper.TestDocs.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Date;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OutputTest {

    /**
     * JUnit makes a new temporary directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void documentIsWrittenToAFileWithTheCreatedDatePinned() throws Exception {
        File file = new File(folder.getRoot(), "out.docx");
        XWPFDocument doc = createDocument();
        AppendParagraphToDoc(textPara("Saved"), doc);
        documentCloseAndWrite(doc, file.getPath(), 1);

        XWPFDocument back = new XWPFDocument(new FileInputStream(file));
        assertEquals("Saved", back.getParagraphs().get(0).getText());
        // The created date reads back as millisecond 0 because flag 1 was passed when writing.
        assertEquals(0L, back.getProperties().getCoreProperties().getCreated().getTime());
    }

    @Test
    public void documentIsWrittenToMemoryAndCopiedOut() throws Exception {
        XWPFDocument doc = createDocument();
        AppendParagraphToDoc(textPara("In memory"), doc);
        // documentBufferSize reports the stream's length, which is used to size the target array
        // exactly.
        ByteArrayOutputStream out = documentWriteOutputBuffer(doc, 0);
        byte[] buffer = new byte[documentBufferSize(out)];
        copyOutputToBuffer(buffer, out);

        XWPFDocument back = reopen(buffer);
        assertEquals("In memory", back.getParagraphs().get(0).getText());
        Date created = back.getProperties().getCoreProperties().getCreated();
        // With flag 0 the created date may be absent, but it is never time 0.
        assertTrue(created == null || created.getTime() != 0);
    }

    @Test
    public void copyOutputToBufferKeepsTheTailOfALongerBufferAndRefusesAShorterOne() throws Exception {
        ByteArrayOutputStream out = documentWriteOutputBuffer(createDocument(), 1);
        // An array two bytes longer, pre-filled with 7s, shows that only the first out.size()
        // bytes are overwritten and the two 7s at the tail survive.
        byte[] longer = new byte[out.size() + 2];
        Arrays.fill(longer, (byte) 7);
        copyOutputToBuffer(longer, out);
        assertArrayEquals(out.toByteArray(), Arrays.copyOf(longer, out.size()));
        assertArrayEquals(new byte[] {7, 7}, Arrays.copyOfRange(longer, out.size(), longer.length));
        try {
            // One byte short throws IndexOutOfBoundsException instead of truncating the output.
            copyOutputToBuffer(new byte[out.size() - 1], out);
            fail("a shorter buffer must be refused");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void checksPrintTheXmlAndColoursCompareByValue() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is replaced with an in-memory stream so the printed XML can be searched.
        System.setOut(new PrintStream(printed, true));
        try {
            printObj(createCTColor("00FF00"));
            XWPFDocument doc = createDocument();
            AppendParagraphToDoc(textPara("Checked"), doc);
            checkDoc(doc);
            checkObj(doc.getDocument());
            forceGarbageCollection();
        } finally {
            // Restores the console even if a printing helper throws.
            System.setOut(console);
        }
        assertHas(printed.toString(), "val=\"00FF00\"", "Checking doc...");
        // compareColors returns 0 for two separate beans with the same value and 1 when the values
        // differ.
        assertEquals(0, compareColors(createCTColor("00FF00"), createCTColor("00FF00")));
        assertEquals(1, compareColors(createCTColor("00FF00"), createCTColor("0000FF")));
    }
}
