/*
 * Static helpers that build WordprocessingML content through Apache POI and XMLBeans, called one
 * operation at a time, with many int arguments acting as on/off flags where nonzero means on. Most
 * methods either create a detached XMLBeans element (paragraph, run, table, section properties,
 * picture) or add a new child to a document, table cell, header, footer, footnote or text box and
 * copy a prepared element into it with set. Property helpers fill in paragraph, run, table,
 * section, style and numbering settings on those elements. Frames, VML shapes and DrawingML inline
 * or anchored pictures are built from small parsed skeletons and then filled in. The finished
 * document is written either to a file or to an in-memory stream whose bytes are then copied into
 * a caller's array.
 */
package zalrira.wrapper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import org.apache.poi.POIXMLDocumentPart;
import org.apache.poi.POIXMLRelation;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.util.Nullable;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.BodyType;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFactory;
import org.apache.poi.xwpf.usermodel.XWPFFooter;
import org.apache.poi.xwpf.usermodel.XWPFFootnote;
import org.apache.poi.xwpf.usermodel.XWPFFootnotes;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.apache.poi.xwpf.usermodel.XWPFHyperlink;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFRelation;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFSettings;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlip;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColorChangeEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObjectFrameLocking;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualGraphicFrameProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPoint2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPresetGeometry2D;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTransform2D;
import org.openxmlformats.schemas.drawingml.x2006.main.STBlipCompression;
import org.openxmlformats.schemas.drawingml.x2006.main.STShapeType;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPicture;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPictureNonVisual;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTEffectExtent;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTPosH;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTPosV;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTWrapSquare;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromH;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STRelFromV;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STWrapText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColumns;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFitText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFramePr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdnRef;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnProps;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtrRef;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHeight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLevelText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMultiLevelType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumFmt;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumRestart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPBdr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtContentBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtContentRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtEndPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSettings;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTabStop;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTabs;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblLayoutType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblOverlap;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTwipsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTxbxContent;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTUnderline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STFtnEdn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHAnchor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHeightRule;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHint;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STMultiLevelType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STPageBorderOffset;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STPageOrientation;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STRestartNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTabJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTabTlc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblLayoutType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblOverlap;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STUnderline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STVAnchor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STWrap;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STXAlign;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STYAlign;

import schemasMicrosoftComOfficeOffice.CTStrokeChild;
import schemasMicrosoftComOfficeOffice.STConnectType;

import schemasMicrosoftComOfficeWord.CTWrap;
import schemasMicrosoftComOfficeWord.STWrapSide;
import schemasMicrosoftComOfficeWord.STWrapType;

import schemasMicrosoftComVml.CTPath;
import schemasMicrosoftComVml.CTShape;
import schemasMicrosoftComVml.CTStroke;
import schemasMicrosoftComVml.CTTextbox;
import schemasMicrosoftComVml.STTrueFalse;

/**
 * Holds no fields and every method is static, so calls share state only through the POI and
 * XMLBeans objects passed in and returned.
 */
public class DocumentHelper {

    /**
     * System.gc only requests a collection; the JVM is free to ignore it.
     */
    public static void forceGarbageCollection() {
        System.gc();
    }

    /**
     * Creates an empty in-memory document; newParagraph also calls it to give each detached
     * paragraph a document of its own.
     */
    public static XWPFDocument createDocument() {
        return new XWPFDocument();
    }
    
    /**
     * Appends a paragraph at the end of the body and returns a wrapper bound to doc; a null pPara
     * adds nothing and returns null.
     */
    public static XWPFParagraph AppendParagraphToDoc(CTP pPara, XWPFDocument doc) {
        if (pPara == null)
            return null;
        CTP p =  doc.getDocument().getBody().addNewP();
        // The content is copied into the new paragraph, pPara itself is not attached
        p.set(pPara);
        return new XWPFParagraph(p, doc);
    }

    /**
     * Prints the XML serialization of obj to standard output, for inspecting an element as built.
     */
    public static void printObj(XmlObject obj) {
        System.out.println(obj.toString());
    }
    
      /**
       * Serializes obj and discards the text, so the serialization runs without output; any
       * exception raised while serializing reaches the caller. checkDoc uses it on the main
       * document XML.
       */
      public static void checkObj(XmlObject obj) {
        obj.toString();
    }


    /**
     * POI adds an empty paragraph to the cell, and its XML is then replaced with a copy of pPara,
     * so the returned wrapper is the one the cell itself holds.
     */
    public static XWPFParagraph AppendParagraphToTableCell(CTP pPara, XWPFTableCell cell) {
        XWPFParagraph para = cell.addParagraph();
        para.getCTP().set(pPara);
        return para;
    }
    
     /**
      * POI creates the run at the end of the paragraph; its XML is then overwritten with pRun's
      * content, so text and run properties both come from pRun.
      */
     public static XWPFRun AppendRunToParagraph(CTR pRun, XWPFParagraph para) {
        XWPFRun run = para.createRun();
        run.getCTR().set(pRun);
        return run;
    }
    
    /**
     * Same as the two-argument form, then wraps pct in an XWPFPicture tied to the new run and adds
     * it to the list returned by getEmbeddedPictures, while the drawing XML itself arrives through
     * pRun.
     */
    public static XWPFRun AppendRunToParagraph(CTR pRun, XWPFParagraph para, CTPicture pct) { 
        XWPFRun run = AppendRunToParagraph(pRun, para);
        XWPFPicture newPic = new XWPFPicture(pct, run);
        run.getEmbeddedPictures().add(newPic);
        return run;
    }

    /**
     * Adds the paragraph element directly to the header or footer XML; set returns the target
     * element, which is cast back to CTP and wrapped with hdFt as its body.
     */
    public static XWPFParagraph AppendParagraphToHeaderFooter(CTP pPara, XWPFHeaderFooter hdFt) {
        CTP newP = (CTP) hdFt._getHdrFtr().addNewP().set(pPara);
        return new XWPFParagraph(newP, hdFt);
    }

    /**
     * Text box content has no POI part of its own, so the returned paragraph is bound to doc;
     * AppendParagraphToHeaderFooterTextbox is the form for text boxes inside a header or footer.
     */
    public static XWPFParagraph AppendParagraphToTextbox(XWPFDocument doc, CTP pPara, CTTxbxContent txbx) {
        CTP newP = txbx.addNewP();
        newP.set(pPara);
        return new XWPFParagraph(newP, doc);
    }

    /**
     * Delegates to POI, which adds a paragraph holding pPara's content to the footnote and returns
     * its wrapper.
     */
    public static XWPFParagraph AppendParagraphToFootnote(CTP pPara, XWPFFootnote ftn) {
        return ftn.addNewParagraph(pPara);
    }
    
     /**
      * Header and footer counterpart of AppendParagraphToTextbox: the paragraph goes into txbx and
      * its wrapper is bound to hdFt.
      */
     public static XWPFParagraph  AppendParagraphToHeaderFooterTextbox(XWPFHeaderFooter hdFt, CTP pPara, CTTxbxContent txbx) {
        CTP newP = txbx.addNewP();
        newP.set(pPara);
        return new XWPFParagraph(newP, hdFt);
    }
    
    /**
     * Appends a VML pict element to the run and copies pPic into it, such as one built by
     * setupVMLPicture; the returned element is the copy inside the run, so later edits must target
     * it rather than pPic.
     */
    public static org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture AppendPictureToRun(XWPFRun run, org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pPic) {
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture picture = run.getCTR().addNewPict();
        picture.set(pPic);
        return picture;
    }

    /**
     * Appends a run-level content control to the paragraph holding a copy of pRun.
     */
    public static void addSdtRunToParagraph(CTSdtRun pRun, XWPFParagraph paragraph) {
        paragraph.getCTP().addNewSdt().set(pRun);  
    }

    /**
     * Marks the section as having a distinct first page, which a first-type header or footer
     * reference needs in order to take effect.
     */
    public static void addTitlePageToSection(CTSectPr ctSectPr) {
        CTOnOff titlePage = CTOnOff.Factory.newInstance();
        titlePage.setVal(STOnOff.TRUE);
        ctSectPr.setTitlePg(titlePage);
    }
    
    /**
     * Page numbering in this section starts at start, e.g. 1 makes the section's first page number
     * one.
     */
    public static void addNewPgNumTypeToSection(CTSectPr ctSectPr, int start) {
        ctSectPr.addNewPgNumType().setStart(BigInteger.valueOf(start));  
    }

    /**
     * Sets the column count, the gap between columns in twips and whether all columns share one
     * width, each as passed.
     */
    public static void addNewColToSection(CTSectPr ctSectPr, int num, int space, STOnOff.Enum equalWidth) {
        CTColumns cols = ctSectPr.addNewCols();
        cols.setNum(BigInteger.valueOf(num)); 
        cols.setSpace(BigInteger.valueOf(space));
        cols.setEqualWidth(equalWidth);
    }

    /**
     * Fills a shading element: val picks the pattern, color the pattern color and fill the
     * background color, all stored as given.
     */
    public static void setShading(CTShd shd, STShd.Enum val, String color, String fill) {
        shd.setVal(val);
        shd.setColor(color);
        shd.setFill(fill);
    }
    
    /**
     * Sets style, size, spacing and color from the arguments; shadow is only switched on when
     * nonzero, so zero leaves any shadow already on b unchanged.
     */
    public static void setBorder(CTBorder b, STBorder.Enum val, int sz, int space, int shadow, String color) {

        b.setVal(val);
        b.setSz(BigInteger.valueOf(sz));
        b.setSpace(BigInteger.valueOf(space));
        b.setColor(color);
        if (shadow != 0) b.setShadow(STOnOff.ON);
    }

    /**
     * Each of these one-line helpers adds one side element to a border container and returns it
     * for setBorder to fill; this group serves table borders from addNewBordersToTable.
     */
    public static CTBorder addNewTopToTableBorders(CTTblBorders borders) {
        return borders.addNewTop();
    }
    
    public static CTBorder addNewLeftToTableBorders(CTTblBorders borders) {
        return borders.addNewLeft();
    }
    
    public static CTBorder addNewRightToTableBorders(CTTblBorders borders) {
        return borders.addNewRight();
    }
    
    public static CTBorder addNewBottomToTableBorders(CTTblBorders borders) {
        return borders.addNewBottom();
    }
    
    /**
     * Cell border sides, on the container returned by addNewBordersToCell.
     */
    public static CTBorder addNewTopToCellBorders(CTTcBorders borders) {
        return borders.addNewTop();
    }
    
    public static CTBorder addNewLeftToCellBorders(CTTcBorders borders) {
        return borders.addNewLeft();
    }
    
    public static CTBorder addNewRightToCellBorders(CTTcBorders borders) {
        return borders.addNewRight();
    }
    
    public static CTBorder addNewBottomToCellBorders(CTTcBorders borders) {
        return borders.addNewBottom();
    }
    
    /**
     * Paragraph border sides, on a container from createCTPBdr that addBordersToParaProps later
     * places in pPr.
     */
    public static CTBorder addNewTopToParaBorders(CTPBdr borders) {
        return borders.addNewTop();
    }
    
    public static CTBorder addNewLeftToParaBorders(CTPBdr borders) {
        return borders.addNewLeft();
    }
    
    public static CTBorder addNewRightToParaBorders(CTPBdr borders) {
        return borders.addNewRight();
    }
    
    public static CTBorder addNewBottomToParaBorders(CTPBdr borders) {
        return borders.addNewBottom();
    }
    
    /**
     * Page border sides, on the container from addNewPgBordersToSection.
     */
    public static CTBorder addNewTopToBorders(CTPageBorders borders) {
        return borders.addNewTop();
    }
    
    public static CTBorder addNewLeftToBorders(CTPageBorders borders) {
        return borders.addNewLeft();
    }
    
    public static CTBorder addNewRightToBorders(CTPageBorders borders) {
        return borders.addNewRight();
    }
    
    public static CTBorder addNewBottomToBorders(CTPageBorders borders) {
        return borders.addNewBottom();
    }

    /**
     * The cell must already have tcPr, as createCTTc provides; the returned borders element sits
     * inside it.
     */
    public static CTTcBorders addNewBordersToCell(CTTc tc) {
        return tc.getTcPr().addNewTcBorders();
    }
    
    /**
     * Creates tblPr when missing, so a bare table from createCTTbl can take borders.
     */
    public static CTTblBorders addNewBordersToTable(CTTbl tbl) {
        CTTblPr tblPr = tbl.getTblPr();
        if (tblPr == null) tblPr = tbl.addNewTblPr();
        return tblPr.addNewTblBorders();
    }

    /**
     * Returns the paragraph's properties, creating them when absent, so the result can always be
     * written to.
     */
    public static CTPPr getParaProps(CTP pPara) {
        CTPPr pr = pPara.getPPr();
        if (pr == null) {
            pr = pPara.addNewPPr();
        }
        return pr;
    }

    /**
     * Replaces any paragraph border element with pBdr.
     */
    public static void addBordersToParaProps(CTPBdr pBdr, CTPPr pPr) {
        pPr.setPBdr(pBdr);
    }

   /**
    * Page borders are measured from the text rather than from the page edge; sides are added with
    * addNewTopToBorders and its siblings.
    */
   public static CTPageBorders addNewPgBordersToSection(CTSectPr ctSectPr) {
       CTPageBorders borders = ctSectPr.addNewPgBorders();
       borders.setOffsetFrom(STPageBorderOffset.TEXT);
       return borders;
   }

    /**
     * All seven values go in unchanged as twentieths of a point, e.g. 1440 gives one inch.
     */
    public static void addPageMarginsToSection(CTSectPr ctSectPr, int top, int left, int right, int bottom, int header, int footer, int gutter) {
        CTPageMar margs = ctSectPr.addNewPgMar();
        margs.setTop(BigInteger.valueOf(top));
        margs.setLeft(BigInteger.valueOf(left));
        margs.setRight(BigInteger.valueOf(right));
        margs.setBottom(BigInteger.valueOf(bottom));
        margs.setHeader(BigInteger.valueOf(header));
        margs.setFooter(BigInteger.valueOf(footer));
        margs.setGutter(BigInteger.valueOf(gutter));
    }
    
     /**
      * Height and width are stored exactly as passed; a landscape orient does not swap them, so w
      * must already be the larger value for landscape.
      */
     public static void addPageSzToSection(CTSectPr ctSectPr, STPageOrientation.Enum orient, int h, int w) {
        CTPageSz pgSz = ctSectPr.addNewPgSz();
        pgSz.setOrient(orient);
        pgSz.setH(BigInteger.valueOf(h));
        pgSz.setW(BigInteger.valueOf(w));
    }

    /**
     * Sets how this section begins relative to the one before, such as on a new page or
     * continuously.
     */
    public static void addTypeToSection(CTSectPr ctSectPr, STSectionMark.Enum type) {
        CTSectType sectType = ctSectPr.addNewType();
        sectType.setVal(type);
    }

    /**
     * The returned section properties belong to no document until setSectionPara or setSectionDoc
     * places them.
     */
    public static CTSectPr addNewSectionUnattached() {
        return CTSectPr.Factory.newInstance();
    }

    /**
     * Reuses the paragraph's existing pPr and spacing when present, so spacing attributes not
     * named here survive. before and after are always written; a negative line leaves line
     * unchanged and null enum arguments leave their attributes as they were. E.g. line -1 with
     * lineRule AUTO changes before, after and the rule but not line.
     */
    public static void addSpacingToPara(CTP p, int before, STOnOff.Enum beforeAutoSpacing, int after, STOnOff.Enum afterAutoSpacing, int line, STLineSpacingRule.Enum lineRule) {
        CTPPr ppr = p.isSetPPr() ? p.getPPr() : p.addNewPPr();
        CTSpacing space = ppr.isSetSpacing() ? ppr.getSpacing() : ppr.addNewSpacing();
        space.setBefore(BigInteger.valueOf(before));
        space.setAfter(BigInteger.valueOf(after));
        if (line >= 0) space.setLine(BigInteger.valueOf(line));
        if (beforeAutoSpacing != null) space.setBeforeAutospacing(beforeAutoSpacing);
        if (afterAutoSpacing != null) space.setAfterAutospacing(afterAutoSpacing);
        if (lineRule != null) space.setLineRule(lineRule);
    }
    
    /**
     * Section properties inside a paragraph's pPr end a section at that paragraph. The result is
     * read back from pPr so that later edits reach the element stored in the paragraph rather than
     * section.
     */
    public static CTSectPr setSectionPara(CTP pPara, CTSectPr section) {
        CTPPr pr = pPara.getPPr();
        if (pr == null) {
            pr = pPara.addNewPPr();
        }
        pr.setSectPr(section);
        return pr.getSectPr(); 
     }

    /**
     * The body-level section properties describe the document's last section; this replaces them
     * with section.
     */
    public static void setSectionDoc(XWPFDocument doc, CTSectPr section) {
         doc.getDocument().getBody().setSectPr(section);
    }

    /**
     * Adds body-level section properties to the document and returns them for filling in place.
     */
    public static CTSectPr addNewSection(XWPFDocument doc) {
        return doc.getDocument().getBody().addNewSectPr();
    }
    
    /**
     * Writes the whole package to outputPath. A nonzero fixDate sets the creation time to the
     * epoch, so the output does not carry the time of the run. The stream is closed in finally,
     * also when write throws.
     */
    public static void documentCloseAndWrite(XWPFDocument document, String outputPath, int fixDate) throws Exception {
        FileOutputStream out = new FileOutputStream(outputPath);
        if (fixDate != 0) {
            // Set document creation time to "zero".
            Date nullCreateTime = new Date(0);
            document.getProperties().getCoreProperties().setCreated(new Nullable<Date>(nullCreateTime));
        }
        try {
            document.write(out);
        } finally {
            out.close();
        }
    }

    /**
     * In-memory form of documentCloseAndWrite: the stream starts at 4096 bytes and grows as
     * needed; its contents are read through documentBufferSize and copyOutputToBuffer.
     */
    public static ByteArrayOutputStream documentWriteOutputBuffer(XWPFDocument document, int fixDate) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
        if (fixDate != 0) {
            // Set document creation time to "zero".
            Date nullCreateTime = new Date(0);
            document.getProperties().getCoreProperties().setCreated(new Nullable<Date>(nullCreateTime));
        }
        document.write(out);
        return out;
        
    }

    
    /**
     * Number of bytes written so far; the array given to copyOutputToBuffer must be at least this
     * long.
     */
    public static int documentBufferSize(ByteArrayOutputStream out) {
        return out.size();
    }
    
    /**
     * toByteArray takes a snapshot of the stream, which is copied into buffer from index 0; a
     * shorter buffer makes arraycopy throw IndexOutOfBoundsException, and bytes of a longer buffer
     * beyond out.size() keep their old values.
     */
    public static void copyOutputToBuffer(byte[] buffer, ByteArrayOutputStream out) {
        byte[] outBuffer = out.toByteArray();
        System.arraycopy(outBuffer, 0, buffer, 0, out.size());
    }

    /**
     * Prints a marker line, then serializes the main document XML through checkObj.
     */
    public static void checkDoc(XWPFDocument document) {
        System.out.println("Checking doc...");
        checkObj(document.getDocument());
    }

    /**
     * Wraps POI's header/footer policy constructor for the given section properties; its checked
     * exceptions pass straight through.
     */
    public static XWPFHeaderFooterPolicy newHFP(XWPFDocument document, CTSectPr pSectPr) throws IOException, XmlException {
        return new XWPFHeaderFooterPolicy(document, pSectPr);
    }

    /**
     * Creates a new header part related to the document and binds it to an empty header element;
     * whether it serves as default, first or even header is decided later by the type given to
     * insertHeaderFooterRef.
     */
    public static  XWPFHeader createHeader(XWPFDocument document, STHdrFtr.Enum type) {
       CTHdrFtr wrapper = CTHdrFtr.Factory.newInstance();
       XWPFRelation relation = XWPFRelation.HEADER;
       
        List<POIXMLDocumentPart> relations = document.getRelations();
        // Number the new part after the headers already related to the document
        int existNum = 1;
        // Only relations of the header type are counted, e.g. two existing headers and one footer
        // give index 3.
        for (POIXMLDocumentPart rel : relations) {
            if (rel.getPackageRelationship().getRelationshipType().equals(relation.getRelation())) {
                existNum++;
            }
        }

        XWPFHeader wrapperXWPFHeader = (XWPFHeader)document.createRelationship(relation, XWPFFactory.getInstance(),
                existNum);

        // Binding the part to the document and giving it the empty header element lets paragraphs
        // and tables be appended to it afterwards.
        wrapperXWPFHeader.setXWPFDocument(document);
        wrapperXWPFHeader.setHeaderFooter(wrapper);
        return wrapperXWPFHeader;
    }
    
    /**
     * Footer twin of createHeader; only existing footer relations are counted, e.g. one footer
     * gives index 2.
     */
    public static XWPFFooter createFooter(XWPFDocument document, STHdrFtr.Enum type) {
       CTHdrFtr wrapper = CTHdrFtr.Factory.newInstance();
       XWPFRelation relation = XWPFRelation.FOOTER;
       
        List<POIXMLDocumentPart> relations = document.getRelations();
        // Number the new part after the footers already related to the document
        int existNum = 1;
        for (POIXMLDocumentPart rel : relations) {
            if (rel.getPackageRelationship().getRelationshipType().equals(relation.getRelation())) {
                existNum++;
            }
        }

        XWPFFooter wrapperXWPFFooter = (XWPFFooter)document.createRelationship(relation, XWPFFactory.getInstance(),
                existNum);

        wrapperXWPFFooter.setXWPFDocument(document);
        wrapperXWPFFooter.setHeaderFooter(wrapper);
        return wrapperXWPFFooter;
    }
    

    
    /**
     * Links a created header or footer to a section: the reference carries hdrFtrType and the
     * part's relationship id. Each new reference is inserted at position 0, so it comes before
     * references already in the section.
     */
    public static void insertHeaderFooterRef(XWPFHeaderFooter hdFt, CTSectPr pSectPr, STHdrFtr.Enum hdrFtrType) {
        CTHdrFtrRef href = CTHdrFtrRef.Factory.newInstance();
        href.setType(hdrFtrType);
        String relId = hdFt.getPackageRelationship().getId();
        href.setId(relId);
        if (hdFt.getPartType() == BodyType.HEADER) {
            pSectPr.insertNewHeaderReference(0).set(href);
        } else if (hdFt.getPartType() == BodyType.FOOTER) {
            pSectPr.insertNewFooterReference(0).set(href);
        } else {
            // A part that is neither header nor footer only prints a message and leaves the
            // section unchanged.
            System.out.println("Should never get here...");
            return;
        }
    
    }

    /**
     * Builds a standalone paragraph of bold 12-point text (size 24 in half-points) in a frame
     * anchored to the page: x is 720 twips (half an inch), width 10080 twips (seven inches), y is
     * top, and text does not wrap around it.
     */
    public static CTP createDemoTextCTP(String text, int top) {
        CTP ctp = CTP.Factory.newInstance();
        CTPPr ctppr = ctp.addNewPPr();
        CTFramePr ctFramePr = ctppr.addNewFramePr();
        CTR ctr = ctp.addNewR();
        CTRPr ctrpr = ctr.addNewRPr();
        CTOnOff ctOnOff = CTOnOff.Factory.newInstance();
        ctOnOff.setVal(STOnOff.ON);
        CTHpsMeasure ctHpsMeasure = CTHpsMeasure.Factory.newInstance();
        ctHpsMeasure.setVal(BigInteger.valueOf(24));
        ctrpr.setB(ctOnOff);
        ctrpr.setSz(ctHpsMeasure);
        ctFramePr.setWrap(STWrap.NONE);
        ctFramePr.setX(BigInteger.valueOf(720));
        ctFramePr.setY(BigInteger.valueOf(top));
        ctFramePr.setW(BigInteger.valueOf(10080));
        ctFramePr.setHAnchor(STHAnchor.PAGE);
        ctFramePr.setVAnchor(STVAnchor.PAGE);
        addTextToRun(ctr, text);
        return ctp;
    }

    /**
     * A bare row, filled by setupTableRowProperties and placed by addRowToTable.
     */
    public static CTRow createCTRow() {
        return CTRow.Factory.newInstance();
    }
    
    /**
     * The new cell already carries empty tcPr and tcMar, which setupTableCellProperties,
     * addShadingToCell and addNewBordersToCell use without checking.
     */
    public static CTTc createCTTc() {
        CTTc tc = CTTc.Factory.newInstance();
        tc.addNewTcPr();
        tc.getTcPr().addNewTcMar();
        return tc;
    }

    /**
     * The table starts with an empty grid, so addGridColToTable can add columns without checking.
     */
    public static CTTbl createCTTbl() {
        CTTbl tbl = CTTbl.Factory.newInstance();
        tbl.addNewTblGrid();
        return tbl;
    }

    public static void addGridColToTable(CTTbl tbl, int width) {
        // getTblGrid returns the grid made by createCTTbl; for a table without one it returns
        // null.
        CTTblGrid grid = tbl.getTblGrid();
        CTTblGridCol tblGridCol = grid.addNewGridCol();
        // Each call appends one column, width wide in twentieths of a point.
        tblGridCol.setW(BigInteger.valueOf(width));
    }
    
    public static XWPFTableRow addRowToTable(XWPFTable xtbl, CTRow ctRow) {
        // Appends a row at the end of the table through POI before its content is replaced.
        XWPFTableRow rw = xtbl.createRow();
        // The new row receives a copy of ctRow's content
        rw.getCtRow().set(ctRow);
        return rw;
    }

    /**
     * Same pattern for a cell at the end of the row: POI creates it, then its XML is replaced with
     * ctTc's content.
     */
    public static XWPFTableCell addCellToRow(XWPFTableRow row, CTTc ctTc) {
        XWPFTableCell cell = row.createCell();
        cell.getCTTc().set(ctTc);
        return cell;
    }
    
    /**
     * Adds an empty table at the end of the body, wraps it with doc as its body, then replaces the
     * table XML with ctTbl's content.
     */
    public static XWPFTable addTableToDocument(XWPFDocument doc, CTTbl ctTbl) {
        CTTbl tbl = doc.getDocument().getBody().addNewTbl();
        XWPFTable xTbl = new XWPFTable(tbl, doc);
        xTbl.getCTTbl().set(ctTbl);
        return xTbl;
    }


    /**
     * Same pattern inside a text box; the wrapper is bound to doc since text box content has no
     * body of its own.
     */
    public static XWPFTable addTableToTextbox(XWPFDocument doc, CTTxbxContent txbx, CTTbl ctTbl) {
        CTTbl tbl = txbx.addNewTbl();
        XWPFTable xTbl = new XWPFTable(tbl, doc);
        xTbl.getCTTbl().set(ctTbl);
        return xTbl;
    }

    /**
     * Text box inside a header or footer: the table goes into txbx and the wrapper is bound to
     * hdFt.
     */
    public static XWPFTable addTableToHeaderFooterTextbox(XWPFHeaderFooter hdFt, CTTxbxContent txbx, CTTbl ctTbl) {
        CTTbl tbl = txbx.addNewTbl();
        XWPFTable xTbl = new XWPFTable(tbl, hdFt);
        xTbl.getCTTbl().set(ctTbl);
        return xTbl;
    }

    /**
     * Appends the table directly to the header or footer XML with hdFt as its body.
     */
    public static XWPFTable addTableToHeaderFooter(XWPFHeaderFooter hdFt, CTTbl ctTbl) {
        CTTbl tbl = hdFt._getHdrFtr().addNewTbl();
        XWPFTable xTbl = new XWPFTable(tbl, hdFt);
        xTbl.getCTTbl().set(ctTbl);
        return xTbl; 
     }

    /**
     * Nested table, appended inside the cell's XML with the cell as its body.
     */
    public static XWPFTable addTableToTableCell(XWPFTableCell cell, CTTbl ctTbl) {
        CTTbl tbl = cell.getCTTc().addNewTbl();
        XWPFTable xTbl = new XWPFTable(tbl, cell);
        xTbl.getCTTbl().set(ctTbl);
        return xTbl;
    }

    /**
     * A detached shading element for setShading to fill and addShadingToCell or
     * setupParagraphPropertiesShading to place.
     */
    public static CTShd newCTShd() {
        return CTShd.Factory.newInstance();
    }

    /**
     * The cell must already have tcPr, as createCTTc provides.
     */
    public static void addShadingToCell(CTTc tc, CTShd shd) {
        tc.getTcPr().setShd(shd);
    }

    /**
     * Configures a cell from createCTTc, whose tcMar must already exist. The four margins are
     * always written as DXA twips. A null valign is skipped; the width is set only for nonzero
     * set_width, typed AUTO or DXA by width_auto; grid_span 0 writes no span. noWrap is always
     * added and inverted from wrap: wrap 1 gives noWrap off, wrap 0 gives noWrap on.
     */
    public static void setupTableCellProperties(CTTc tc, int mar_top, int mar_left,
            int mar_right, int mar_bottom, STVerticalJc.Enum valign, int set_width,
            int width_auto, int cell_width, int grid_span, int wrap) {
        CTTcPr ctTcPr = tc.getTcPr();
        CTTcMar ctTcMar = ctTcPr.getTcMar();
        ctTcMar.addNewTop().setW(BigInteger.valueOf(mar_top));
        ctTcMar.getTop().setType(STTblWidth.DXA);
        ctTcMar.addNewLeft().setW(BigInteger.valueOf(mar_left));
        ctTcMar.getLeft().setType(STTblWidth.DXA);
        ctTcMar.addNewRight().setW(BigInteger.valueOf(mar_right));
        ctTcMar.getRight().setType(STTblWidth.DXA);
        ctTcMar.addNewBottom().setW(BigInteger.valueOf(mar_bottom));
        ctTcMar.getBottom().setType(STTblWidth.DXA);
        if (valign != null) ctTcPr.addNewVAlign().setVal(valign);
        if (set_width != 0) {
            CTTblWidth ctw = ctTcPr.addNewTcW();
            if (width_auto != 0)
                ctw.setType(STTblWidth.AUTO);
            else
                ctw.setType(STTblWidth.DXA);
            ctw.setW(BigInteger.valueOf(cell_width));
        }
        if (grid_span != 0) ctTcPr.addNewGridSpan().setVal(BigInteger.valueOf(grid_span));
        if (wrap != 0) ctTcPr.addNewNoWrap().setVal(STOnOff.OFF);
        else ctTcPr.addNewNoWrap().setVal(STOnOff.ON);
    }

    
    
    /**
     * cantSplit is always written, on or off. A height is added only for nonzero height, paired
     * with height_rule, e.g. height 400 with rule EXACT. A nonzero header marks the row as a
     * header row repeated on each page.
     */
    public static void setupTableRowProperties(CTRow row, STHeightRule.Enum height_rule, int cant_split, int header, int height) {
        CTTrPr ctTrPr = row.getTrPr();
        if (ctTrPr == null) ctTrPr = row.addNewTrPr();
        CTOnOff onOff = ctTrPr.addNewCantSplit();
        if (cant_split != 0) {
            onOff.setVal(STOnOff.ON);
        } else {
            onOff.setVal(STOnOff.OFF);
        }
        if (height != 0) {
            CTHeight ctHeight = ctTrPr.addNewTrHeight();
            ctHeight.setVal(BigInteger.valueOf(height));
            ctHeight.setHRule(height_rule);
        }
        if (header != 0) {
            CTOnOff ctTblHeader = ctTrPr.addNewTblHeader();
            ctTblHeader.setVal(STOnOff.ON);
        }
    }

    /**
     * The table width is always written with the given type. Nonzero layout fixes the column
     * layout; zero leaves tblLayout as it was.
     */
    public static void setupTableProperties(CTTbl tbl, STTblWidth.Enum tbl_width_type,
            int width, int inline, int indent_tblind, int indent_tblp, int offset,
            int horiz, int allow_overlap, int layout) {
        CTTblPr ctTblPr = tbl.getTblPr();
        if (ctTblPr == null) ctTblPr = tbl.addNewTblPr();
        CTTblWidth ctTblWidth = ctTblPr.addNewTblW();
        ctTblWidth.setW(BigInteger.valueOf(width));
        ctTblWidth.setType(tbl_width_type);
        // Nonzero inline keeps the table in the text flow with an optional left indent. Zero
        // makes it a floating table placed by tblpPr.
        if (inline != 0) {
            // With indent_tblind 0 no indent element is written and the table sits at the margin.
            if (indent_tblind != 0) {
                CTTblWidth ctTblInd = ctTblPr.addNewTblInd();
                ctTblInd.setW(BigInteger.valueOf(indent_tblind));
                ctTblInd.setType(STTblWidth.DXA);
            }
        } else {
            CTTblPPr ctTblpPr = ctTblPr.addNewTblpPr();
            ctTblpPr.setTblpX(BigInteger.valueOf(indent_tblp)); // indent from left
            ctTblpPr.setTblpY(BigInteger.valueOf(offset)); // indent from top
            // horiz 2 anchors both axes to the text; any other value, e.g. 0 or 1, anchors both to
            // the page.
            if (horiz == 2) {
                ctTblpPr.setHorzAnchor(STHAnchor.TEXT);
                ctTblpPr.setVertAnchor(STVAnchor.TEXT);
            } else {
                ctTblpPr.setHorzAnchor(STHAnchor.PAGE);
                ctTblpPr.setVertAnchor(STVAnchor.PAGE);
            }
            CTTblOverlap ctTblOverlap = ctTblPr.addNewTblOverlap();
            // allow_overlap above zero lets this floating table overlap others; zero or negative
            // forbids it.
            if (allow_overlap > 0) {
                ctTblOverlap.setVal(STTblOverlap.OVERLAP);
            } else {
                ctTblOverlap.setVal(STTblOverlap.NEVER);
            }
            ctTblPr.setTblOverlap(ctTblOverlap);
        }
        if (layout != 0) {
            CTTblLayoutType ctTblLayoutType = CTTblLayoutType.Factory.newInstance();
            ctTblLayoutType.setType(STTblLayoutType.FIXED);
            ctTblPr.setTblLayout(ctTblLayoutType);
        }
    }
    
      /**
       * Adds a block content control at the end of the body for the table of contents; it has no
       * content container until addParagraphToTOCIndex creates one.
       */
      public static CTSdtBlock createTOCIndex(XWPFDocument doc) {
        return doc.getDocument().getBody().addNewSdt();
    }
      
    /**
     * Creates the content container on first use, then appends a copy of pPara.
     */
    public static void addParagraphToTOCIndex( CTP pPara, CTSdtBlock sdt) {
        CTSdtContentBlock sdtc = sdt.getSdtContent();
        if (sdtc == null)
            sdtc = sdt.addNewSdtContent();
        sdtc.addNewP().set(pPara);
    }
    
     /**
      * The content container must already exist, e.g. after addParagraphToTOCIndex. Appends a
      * paragraph whose style is id and whose single run holds title.
      */
     public static void setupTOCIndexHeading(CTSdtBlock sdt, String id, String title) {
        CTString id_str = CTString.Factory.newInstance();
        id_str.setVal(id);
        CTP p = sdt.getSdtContent().addNewP();
        p.addNewPPr().setPStyle(id_str);
        // The title is set directly as the text element's value, without the whitespace
        // preservation addTextToRun applies.
        p.addNewR().addNewT().set(title);
    }

    /**
     * Wraps pRun with no parent paragraph, for code that only needs the run API.
     */
    public static XWPFRun newRun(CTR pRun) {
       return new XWPFRun(pRun, null);
    }
    
    /**
     * Same with a fresh empty run.
     */
    public static XWPFRun newRun() {
       CTR new_r = CTR.Factory.newInstance();
       return new XWPFRun(new_r, null);
    }
 
    
    public static XWPFParagraph newParagraph() {
        CTP new_p = CTP.Factory.newInstance();
        // POI reads the document from the body it is given, so the paragraph gets a document of its
        // own. Its CTP is in no body until it is placed in one.
        return new XWPFParagraph(new_p, createDocument());
     }


    public static CTR getCTRFromRun(XWPFRun xRun) {
        return xRun.getCTR();
    }

 
    /**
     * Starts a bookmark at the current end of the paragraph; finishBookmark must be called with
     * the same bookmarkNumber to close it.
     */
    public static void addBookmarkToParagraph(CTP pPara, String bookmarkName, int bookmarkNumber) {
        CTBookmark start = pPara.addNewBookmarkStart();
        start.setName(bookmarkName);
        start.setId(BigInteger.valueOf(bookmarkNumber));
    }
  
    /**
     * Appends the end marker; everything added between the two calls lies inside the bookmark.
     */
    public static void finishBookmark(CTP pPara, int bookmarkNumber) {
        pPara.addNewBookmarkEnd().setId(BigInteger.valueOf(bookmarkNumber));
    }
    
    /**
     * Appends a copy of sdt as a run-level content control, working on a raw CTP instead of a
     * wrapper.
     */
    public static void addTOCIndexEntryToParagraph(CTP pPara,CTSdtRun sdt) {
        CTSdtRun new_sdt = pPara.addNewSdt();
        new_sdt.set(sdt);
    }
        
    /**
     * Sets the run properties of the paragraph mark, e.g. from setupParaMarkRunProperties,
     * creating pPr when absent.
     */
    public static void addMarkRunPropertiesToParagraph(CTP pPara, CTParaRPr mark) {
        CTPPr pPr;
        if (pPara.isSetPPr()) {
            pPr = pPara.getPPr();
        }
        else {
            pPr = pPara.addNewPPr();
        }
        pPr.setRPr(mark);  
    }

    /**
     * Builds paragraph-mark run properties. ascii and hAnsi fonts are always set to name. Bold,
     * italic, single underline and strike apply only when nonzero; kern is set when nonzero and
     * size only when positive, both in half-points; null color or rStyle is skipped. E.g. sz 22
     * with bold 1 gives bold 11-point.
     */
    public static CTParaRPr setupParaMarkRunProperties(String name, String rStyle, int bold, int italic, int underline, int strike, int kern, int sz, String color) {
        CTParaRPr ctParaRPr = CTParaRPr.Factory.newInstance();
        // One on-value element is reused for bold, italic and strike.
        CTOnOff ctOnOff = CTOnOff.Factory.newInstance();
        ctOnOff.setVal(STOnOff.ON);
        CTFonts fonts = ctParaRPr.addNewRFonts();
        fonts.setAscii(name);
        fonts.setHAnsi(name);
        if (bold != 0) ctParaRPr.setB(ctOnOff);
        if (italic != 0) ctParaRPr.setI(ctOnOff);
        if (underline != 0) {
            CTUnderline ctUnderline = CTUnderline.Factory.newInstance();
            ctUnderline.setVal(STUnderline.SINGLE);
            ctParaRPr.setU(ctUnderline);
        }
        if (strike != 0) ctParaRPr.setStrike(ctOnOff);
        if (kern != 0) {
            CTHpsMeasure ctHps = CTHpsMeasure.Factory.newInstance();
            ctHps.setVal(BigInteger.valueOf(kern));
            ctParaRPr.setKern(ctHps);
        }
        if (sz > 0) {
            CTHpsMeasure ctHps = CTHpsMeasure.Factory.newInstance();
            ctHps.setVal(BigInteger.valueOf(sz));
            ctParaRPr.setSz(ctHps);
        }
        if (color != null) {
            ctParaRPr.setColor(createCTColor(color));
        }
        if (rStyle != null) {
            CTString ctString = CTString.Factory.newInstance();
            ctString.setVal(rStyle);
            ctParaRPr.setRStyle(ctString);
        }
        return ctParaRPr;
    }
  
    
    /**
     * Plain factories for detached elements; each stays outside any document until a copy is
     * appended somewhere.
     */
    public static CTP createCTP() {
        return CTP.Factory.newInstance();
    }

    public static CTR createCTR() {
        return CTR.Factory.newInstance();
    }

    public static CTRPr createCTRPr() {
        return CTRPr.Factory.newInstance();
    }

    public static CTPPr createCTPPr() {
        return CTPPr.Factory.newInstance();
    }

    public static CTFramePr createCTFramePr() {
        return CTFramePr.Factory.newInstance();
    }

    public static CTPicture createCTPicture() {
        return CTPicture.Factory.newInstance();
    }

    public static CTDrawing createCTDrawing() {
        return CTDrawing.Factory.newInstance();
    }

    public static CTSdtRun createCTSdtRun() {
        return CTSdtRun.Factory.newInstance();
    }

    public static CTPBdr createCTPBdr() {
        return CTPBdr.Factory.newInstance();
    }

    public static CTShape createCTShape() {
        return CTShape.Factory.newInstance();
    }

    /**
     * Footnote content with id footnote; addFootnoteToDoc stores it and addFootnoteReferenceToRun
     * points a run at the same number.
     */
    public static CTFtnEdn createCTFtnEdn(int footnote) {
        CTFtnEdn edn = CTFtnEdn.Factory.newInstance();
        edn.setId(BigInteger.valueOf(footnote));
        return edn;
    }

    /**
     * Each of the four font slots is set to its own argument.
     */
    public static CTFonts createCTFonts(String ascii, String hAnsi, String eastAsia, String cs) {
        CTFonts fonts = CTFonts.Factory.newInstance();
        fonts.setAscii(ascii);
        fonts.setHAnsi(hAnsi);
        fonts.setEastAsia(eastAsia);
        fonts.setCs(cs);
        return fonts;
    }

    /**
     * Stores colorStr as the color value, e.g. a six-digit hex color or auto.
     */
    public static CTColor createCTColor(String colorStr) {
        CTColor c = CTColor.Factory.newInstance();
        c.setVal(colorStr);
        return c;
    }

    /**
     * Returns 0 when both colors serialize to the same val and 1 otherwise; it tests equality only
     * and gives no ordering.
     */
    public static int  compareColors(CTColor color1, CTColor color2) {
        if (color1.xgetVal().toString().equals(color2.xgetVal().toString())) {
            return 0;
        }
        return 1;
    }
    
    /**
     * Adds POI's footnotes part to the document, where footnote content is stored.
     */
    public static void setupFootnotes(XWPFDocument doc) { 
        doc.createFootnotes();
    }

    
     /**
      * Delegates to POI, which stores the footnote in the document's footnotes and returns its
      * wrapper.
      */
     public static XWPFFootnote addFootnoteToDoc(XWPFDocument doc, CTFtnEdn footnote) {
        return doc.addFootnote(footnote);
    } 

  
   /**
    * Turns r into a superscript reference to footnote id footnote; r must already have run
    * properties, since getRPr's result is used as is. A nonzero hasCustomMark sets
    * customMarkFollows and adds customMark as the run's text, shown in place of the automatic
    * number.
    */
   public static void addFootnoteReferenceToRun(CTR r, int footnote, int hasCustomMark, String customMark) throws XmlException {
            CTRPr rPr = r.getRPr();
            CTVerticalAlignRun va = CTVerticalAlignRun.Factory.newInstance();
            va.setVal(STVerticalAlignRun.SUPERSCRIPT);
            rPr.setVertAlign(va);
            CTFtnEdnRef ref = r.addNewFootnoteReference();
            ref.setId(BigInteger.valueOf(footnote));
            if (hasCustomMark != 0) {
                ref.setCustomMarkFollows(STOnOff.TRUE);
                addTextToRun(r, customMark);
            }
    }

    /**
     * Used inside the footnote itself: the reference mark shows the footnote number and the tab
     * separates it from the note text.
     */
    public static void addFootnoteReferenceMarkToRun(CTR r) {
            r.addNewFootnoteRef();
            r.addNewTab();
    }    
        
    /**
     * Builds the continuation separator footnote with id 0, in a paragraph with no space after and
     * auto line spacing of 240, which is single spacing since auto spacing counts in 240ths of a
     * line.
     */
    public static void addContinuationFootnote(XWPFFootnotes footnotes) {
        CTFtnEdn edn = CTFtnEdn.Factory.newInstance();
        edn.setType(STFtnEdn.CONTINUATION_SEPARATOR);
        edn.setId(BigInteger.valueOf(0));
        CTP p = edn.addNewP();
        CTSpacing space = p.addNewPPr().addNewSpacing();
        CTR r = p.addNewR();
        space.setAfter(BigInteger.valueOf(0));
        space.setLine(BigInteger.valueOf(240));
        space.setLineRule(STLineSpacingRule.AUTO);
        r.addNewContinuationSeparator();
        footnotes.addFootnote(edn);
    }
    
    
     /**
      * Separator footnote with id -1, laid out the same way as the continuation separator.
      */
     public static void addSeparatorFootnote(XWPFFootnotes footnotes) {
        CTFtnEdn edn = CTFtnEdn.Factory.newInstance();
        edn.setType(STFtnEdn.SEPARATOR);
        edn.setId(BigInteger.valueOf(-1));
        CTP p = edn.addNewP();
        CTSpacing space = p.addNewPPr().addNewSpacing();
        CTR r = p.addNewR();
        space.setAfter(BigInteger.valueOf(0));
        space.setLine(BigInteger.valueOf(240));
        space.setLineRule(STLineSpacingRule.AUTO);
        r.addNewSeparator();
        footnotes.addFootnote(edn);
    }
    
    /**
     * Footnotes in this section are numbered from 1 and restart on each page.
     */
    public static void addFootnotePropertiesToSection(CTSectPr sectPr) {
        CTFtnProps ftnPr = sectPr.addNewFootnotePr();
        CTDecimalNumber numStart = CTDecimalNumber.Factory.newInstance();
        numStart.setVal(BigInteger.valueOf(1));
        CTNumRestart numRestart = CTNumRestart.Factory.newInstance();
        numRestart.setVal(STRestartNumber.EACH_PAGE);
        ftnPr.addNewNumStart().set(numStart);
        ftnPr.addNewNumRestart().set(numRestart);
    }


    /**
     * Returns 1 when there are no footnotes and 0 otherwise, as an int flag.
     */
    public static int footnotesIsEmpty(XWPFFootnotes footnotes) {
        if (footnotes.getFootnotesList().isEmpty()) {
            return 1;
        }
        return 0;
    }

    /**
     * Adds an external hyperlink relationship from part to referenceUrl and wraps its id with the
     * URL. Any exception, such as a badly formed URL, makes the method return null, so the result
     * must be checked before use.
     */
    public static XWPFHyperlink addHyperlinkReference(POIXMLDocumentPart part, String referenceUrl) throws InvalidFormatException {
        try {
	XWPFRelation relation = XWPFRelation.HYPERLINK;
	    PackageRelationship relationship = part.getPackagePart().addExternalRelationship(
			referenceUrl, relation.getRelation());
            return new XWPFHyperlink(relationship.getId(),referenceUrl );
            } catch (Exception e) {
            return null;
        }
    }
   /**
    * Appends a hyperlink element pointing at hlink's relationship id, with history on, and copies
    * pRun into it as its first run; the returned run wrapper has no parent paragraph.
    */
   public static XWPFRun AppendRunToHyperlinkToParagraph(CTR pRun, XWPFHyperlink hlink, XWPFParagraph para) {
        
	CTHyperlink ctHyperLink = para.getCTP().addNewHyperlink();
	ctHyperLink.setId(hlink.getId());
	ctHyperLink.setHistory(STOnOff.ON);
	
	CTR r1 = ctHyperLink.addNewR();
        r1.set(pRun);
        
        return new XWPFRun(r1, null);
    }
    
    /**
     * Reads the document's settings object and then its XML through private fields; a missing
     * field surfaces as IllegalStateException wrapping the reflection error. The returned element
     * is the one the document holds, so edits to it change the document settings.
     */
    private static CTSettings getCTSettings(XWPFDocument doc) {
        // POI 3.9 keeps the settings part and its CTSettings in private fields with no getter.
        try {
            Field field = XWPFDocument.class.getDeclaredField("settings");
            field.setAccessible(true);
            XWPFSettings settings = (XWPFSettings) field.get(doc);
            field = XWPFSettings.class.getDeclaredField("ctSettings");
            field.setAccessible(true);
            return (CTSettings) field.get(settings);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the default tab interval in twips, e.g. 720 gives a stop every half inch.
     */
    public static void setDefaultTabStop(XWPFDocument doc, int twips) {
        CTSettings cursettings = getCTSettings(doc);
        CTTwipsMeasure tabstop = CTTwipsMeasure.Factory.newInstance();
        tabstop.setVal(BigInteger.valueOf(twips));
        cursettings.setDefaultTabStop(tabstop);
    }
    
    /**
     * Asks the word processor to refresh fields, such as a table of contents, when the file is
     * opened.
     */
    public static void setUpdateFieldsOnOpen(XWPFDocument doc) {
        CTSettings cursettings = getCTSettings(doc);
        CTOnOff ctOnOff = CTOnOff.Factory.newInstance();
        ctOnOff.setVal(STOnOff.TRUE);
        cursettings.setUpdateFields(ctOnOff);
    }
    
    /**
     * Turns on separate even and odd page headers, which even-type header and footer references
     * need.
     */
    public static void setEvenAndOddHeaders(XWPFDocument doc) {
        CTSettings cursettings = getCTSettings(doc);
        CTOnOff ctOnOff = CTOnOff.Factory.newInstance();
        ctOnOff.setVal(STOnOff.TRUE);
        cursettings.setEvenAndOddHeaders(ctOnOff);
    }
    
    
    
    /**
     * A run holding only a field character; a complex field is laid out as begin, instruction
     * text, separate, result and end runs in that order.
     */
    public static CTR CreateFieldCharRun(STFldCharType.Enum fieldCharType) {
        CTR r = CTR.Factory.newInstance();
        r.addNewFldChar().setFldCharType(fieldCharType);
        return r;
    }

    /**
     * Sets the run properties of the content control's end character from a copy of fldRPr.
     */
    public static void setSdtEndCharProperties(CTSdtRun sdtRun, CTRPr fldRPr) {
        CTSdtEndPr sdtPr = CTSdtEndPr.Factory.newInstance();
        sdtPr.addNewRPr().set(fldRPr);
        sdtRun.setSdtEndPr(sdtPr);
    }

    /**
     * Creates the content container on first use and appends a copy of r.
     */
    public static void addRunToSdtRun(CTSdtRun sdtRun, CTR r) {
        CTSdtContentRun ctSdtContentRun;
        if (sdtRun.isSetSdtContent()) {
            ctSdtContentRun = sdtRun.getSdtContent();
        } else {
            ctSdtContentRun = sdtRun.addNewSdtContent();
        }
        
        ctSdtContentRun.addNewR().set(r);
    } 
    
    /**
     * Adds an empty run-level content control to the paragraph and returns it for addRunToSdtRun.
     */
    public static CTSdtRun addSdtRunToPara(CTP pPara) {
        return pPara.addNewSdt();
    }
      
      
     /**
      * Adds field instruction text to an existing run, keeping leading and trailing spaces, e.g. "
      * PAGE ".
      */
     public static void addFieldToRun(CTR run, String text) {
        CTText ctText = CTText.Factory.newInstance();
        ctText.set(text);
        ctText.setSpace(SpaceAttribute.Space.PRESERVE);
        run.addNewInstrText().set(ctText);
    }

    /**
     * Builds a detached run holding instr as preserved instruction text, then copies it to the end
     * of the paragraph; the result matches addFieldToPara.
     */
    public static void addInstrFieldToPara(CTP pPara, String instr) {
        CTR pgRun = CTR.Factory.newInstance();
        CTText pgText = CTText.Factory.newInstance();
        pgText.set(instr);
        pgText.setSpace(SpaceAttribute.Space.PRESERVE);
        pgRun.addNewInstrText().set(pgText);
        pPara.addNewR().set(pgRun);
    }

    /**
     * Same result as addInstrFieldToPara, writing the instruction straight into a new run.
     */
    public static void addFieldToPara(CTP pPara, String instr) {
        CTText pgText = CTText.Factory.newInstance();
        pgText.set(instr);
        pgText.setSpace(SpaceAttribute.Space.PRESERVE);
        pPara.addNewR().addNewInstrText().set(pgText);
    }

    /**
     * Appends a copy of ctr at the end of the paragraph.
     */
    public static void addRunToPara(CTP p, CTR ctr) {
        CTR r = p.addNewR();
        r.set(ctr);
    }
    
    
    public static void addTabToRun(CTR r) {
        r.addNewTab();
    }
    
    /* Adds the text to the run, preserving whitespace */

    public static void addTextToRun(CTR r, String text) {
        CTText t = CTText.Factory.newInstance();
        t.set(text);
        t.setSpace(SpaceAttribute.Space.PRESERVE);
        r.addNewT().set(t);
    }
    
    /**
     * The run receives a copy of d as it is now, so the inline or anchor must be added to d before
     * this call.
     */
    public static void addDrawingToRun(CTDrawing d, CTR r) {
        r.addNewDrawing().set(d);
    }
    
    /**
     * Copies an inline picture from setupInline into the drawing; setupAnchor results go through
     * addAnchorToDrawing instead.
     */
    public static void addInlineToDrawing(CTInline inline, CTDrawing d) {
        d.addNewInline().set(inline);
    }
    
    public static void addAnchorToDrawing(CTAnchor anchor, CTDrawing d) {
        d.addNewAnchor().set(anchor);
    }
    
    /**
     * Builds a VML picture holding one v:shape with a text box: an empty shape is parsed into a
     * pict, found again by XPath, then given the style, fixed coordsize and path strings and its
     * fill. A null fillcolor leaves the shape unfilled. href must not be null since isEmpty is
     * called on it; an empty href adds no link.
     */
    public static org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture setupVMLPicture(
            String style, String fillcolor,
            int top, int bottom, int left, int right,
            String tcolor, String bcolor, String lcolor, String rcolor,
            String tweight, String bweight, String lweight, String rweight,
            String tdash, String bdash, String ldash, String rdash,
            String href, int wrap) throws XmlException {
        
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pict = org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture.Factory.parse("<v:shape xmlns:v=\"" + CTShape.type.getName().getNamespaceURI() + "\"/>");
        CTShape shape = (CTShape) pict.selectPath("declare namespace v='" + CTShape.type.getName().getNamespaceURI() + "' .//v:shape")[0];
        shape.setStyle(style);
        shape.setCoordsize("21600,21600");
        shape.setPath2("m,l,21600r21600,l21600,xe");
        if (fillcolor != null){
            shape.setFillcolor(fillcolor);
        }
        else{ 
            shape.setFilled(STTrueFalse.FALSE);
        }
        if (!href.isEmpty())
           shape.setHref(href);
        // Each nonzero side flag (top, bottom, left, right) adds that side's dash style and weight
        // to one shared stroke element and sets the shape's border color for that side.
        CTPath path = shape.addNewPath();
        CTStroke stroke = CTStroke.Factory.newInstance();
        int has_stroke = 0;
        if (top != 0) {
            has_stroke = 1;
            CTStrokeChild strokeChild = CTStrokeChild.Factory.newInstance();
            strokeChild.setDashstyle(tdash);
            strokeChild.setWeight(tweight);
            shape.setBordertopcolor(tcolor);
            stroke.setTop(strokeChild);
        }
        if (bottom != 0) {
            has_stroke = 1;
            CTStrokeChild strokeChild = CTStrokeChild.Factory.newInstance();
            strokeChild.setDashstyle(bdash);
            strokeChild.setWeight(bweight);
            shape.setBorderbottomcolor(bcolor);
            stroke.setBottom(strokeChild);
        }
        if (left != 0) {
            has_stroke = 1;
            CTStrokeChild strokeChild = CTStrokeChild.Factory.newInstance();
            strokeChild.setDashstyle(ldash);
            strokeChild.setWeight(lweight);
            shape.setBorderleftcolor(lcolor);
            stroke.setLeft(strokeChild);
        }
        if (right != 0) {
            has_stroke = 1;
            CTStrokeChild strokeChild = CTStrokeChild.Factory.newInstance();
            strokeChild.setDashstyle(rdash);
            strokeChild.setWeight(rweight);
            shape.setBorderrightcolor(rcolor);
            stroke.setRight(strokeChild);
        }
        path.setConnecttype(STConnectType.RECT);
        path.setGradientshapeok(STTrueFalse.TRUE);      
        // The stroke is attached only when at least one side was set; otherwise the path is marked
        // as not stroked. E.g. top 1 with the others 0 gives a stroke holding only a top child.
        if (has_stroke != 0) {
            shape.addNewStroke().set(stroke);
        }
        else {
            path.setStrokeok(STTrueFalse.FALSE);
        }
        // setupTextbox and getTxbxContentFromPict later locate this empty text box.
        shape.addNewTextbox();
        // Nonzero wrap makes text flow around the shape in a square on both sides; zero adds no
        // wrap element.
        if (wrap != 0) {
            CTWrap wrap_obj = shape.addNewWrap();
            wrap_obj.setType(STWrapType.SQUARE);
            wrap_obj.setSide(STWrapSide.BOTH);
        }
        return pict;
    }

    /**
     * Finds the first v:textbox anywhere under pict, so pict must come from setupVMLPicture or
     * contain one, and sets its style and inset strings.
     */
    public static void setupTextbox(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pict, String style, String inset) {
        CTTextbox tb = (CTTextbox) pict.selectPath("declare namespace v='" + CTTextbox.type.getName().getNamespaceURI() + "' .//v:textbox")[0];
        tb.setStyle(style);
        tb.setInset(inset);
    }

    /**
     * Each call adds a new content container to that text box and returns it for
     * AppendParagraphToTextbox or addTableToTextbox.
     */
    public static CTTxbxContent getTxbxContentFromPict(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pict) {
        CTTextbox tb = (CTTextbox) pict.selectPath("declare namespace v='" + CTTextbox.type.getName().getNamespaceURI() + "' .//v:textbox")[0];
        return tb.addNewTxbxContent();
    }

    /**
     * Overload without a hyperlink; passes null for link.
     */
    public static CTInline setupInline(int distB, int distL, int distR, int distT,
            int cx, int cy,
            int eB, int eL, int eR, int eT, String descr, String name, int id, CTPicture pPic) throws XmlException {
        return setupInline(distB, distL, distR, distT, cx, cy, eB, eL, eR, eT, descr, name, id, pPic, null);
    }

    /**
     * Builds an inline drawing from a parsed skeleton: a graphic whose graphicData uri names the
     * picture namespace and holds an empty pic:pic. Distances, the cx by cy extent and the effect
     * extent go in as given in EMUs; docPr gets descr, name and id, and the aspect ratio is
     * locked.
     */
    public static CTInline setupInline(int distB, int distL, int distR, int distT,
            int cx, int cy,
            int eB, int eL, int eR, int eT, String descr, String name, int id, CTPicture pPic, XWPFHyperlink link) throws XmlException {
        CTInline inline = CTInline.Factory.newInstance();
        inline.set(CTInline.Factory.parse(
                "<a:graphic xmlns:a=\"" + CTGraphicalObject.type.getName().getNamespaceURI() + "\">"
                + "<a:graphicData uri=\"" + CTPicture.type.getName().getNamespaceURI() + "\">"
                + "<pic:pic xmlns:pic=\"" + CTPicture.type.getName().getNamespaceURI() + "\" />"
                + "</a:graphicData></a:graphic>"));
        inline.setDistB(distB);
        inline.setDistL(distL);
        inline.setDistR(distR);
        inline.setDistT(distT);
        CTPositiveSize2D extent = CTPositiveSize2D.Factory.newInstance();
        extent.setCx(cx);
        extent.setCy(cy);
        inline.setExtent(extent);
        CTEffectExtent effectExtent = CTEffectExtent.Factory.newInstance();
        effectExtent.setB(eB);
        effectExtent.setL(eL);
        effectExtent.setR(eR);
        effectExtent.setT(eT);
        inline.setEffectExtent(effectExtent);
        CTNonVisualDrawingProps nvpd = CTNonVisualDrawingProps.Factory.newInstance();
        nvpd.setDescr(descr);
        nvpd.setName(name);
        nvpd.setId(id);
        // With a link, clicking the picture follows its relationship id, as returned by
        // addHyperlinkReference.
        if (link != null) {
            org.openxmlformats.schemas.drawingml.x2006.main.CTHyperlink ctLink = org.openxmlformats.schemas.drawingml.x2006.main.CTHyperlink.Factory.newInstance();
            ctLink.setId(link.getId());
            nvpd.setHlinkClick(ctLink);
        }
        inline.setDocPr(nvpd);
        CTNonVisualGraphicFrameProperties ctGraphicFrameProperties = inline.addNewCNvGraphicFramePr();
        CTGraphicalObjectFrameLocking graphicFrameLocks = ctGraphicFrameProperties.addNewGraphicFrameLocks();
        graphicFrameLocks.setNoChangeAspect(true);
        // The empty pic:pic from the skeleton is found by XPath and overwritten with pPic, such as
        // one from setupPicture.
        XmlObject pic = inline.selectPath("declare namespace pic='" + CTPicture.type.getName().getNamespaceURI() + "' .//pic:pic")[0];
        pic.set(pPic);
        return inline;
    }

     /**
      * Floating counterpart of setupInline. The position is offset x and y relative to xref and
      * yref, with simplePos turned off so its zero point is not used; the picture lies behind
      * text, may overlap others, is laid out inside a table cell when placed in one, is not locked
      * and gets a fixed relative height.
      */
     public static CTAnchor setupAnchor(int distB, int distL, int distR, int distT, int cx, int cy, int eB,
            int eL, int eR, int eT, String descr, String name, int id, int x, int y, STRelFromH.Enum xref,
            STRelFromV.Enum yref, CTPicture pPic,  XWPFHyperlink link, int wrap) throws XmlException {
        CTAnchor anchor = CTAnchor.Factory.newInstance();
        anchor.set(CTAnchor.Factory.parse("<a:graphic xmlns:a=\"" + CTGraphicalObject.type.getName().getNamespaceURI() + "\">"
                + "<a:graphicData uri=\"" + CTPicture.type.getName().getNamespaceURI() + "\">"
                + "<pic:pic xmlns:pic=\"" + CTPicture.type.getName().getNamespaceURI() + "\" />"
                + "</a:graphicData></a:graphic>"));
        anchor.setRelativeHeight(9999999L);
        anchor.setSimplePos2(false);
        CTPoint2D simplePos = CTPoint2D.Factory.newInstance();
        simplePos.setX(0);
        simplePos.setY(0);
        anchor.setSimplePos(simplePos);
        CTPosH anchorh = CTPosH.Factory.newInstance();
        anchorh.setPosOffset(x);
        anchorh.setRelativeFrom(xref);
        anchor.setPositionH(anchorh);
        CTPosV anchorv = CTPosV.Factory.newInstance();
        anchorv.setPosOffset(y);
        anchorv.setRelativeFrom(yref);
        anchor.setPositionV(anchorv);
        anchor.setBehindDoc(true);
        anchor.setLocked(false);
        anchor.setLayoutInCell(true);
        anchor.setAllowOverlap(true);
        anchor.setDistB(distB);
        anchor.setDistL(distL);
        anchor.setDistR(distR);
        anchor.setDistT(distT);
        CTPositiveSize2D extent = CTPositiveSize2D.Factory.newInstance();
        extent.setCx(cx);
        extent.setCy(cy);
        anchor.setExtent(extent);
        CTEffectExtent effectExtent = CTEffectExtent.Factory.newInstance();
        effectExtent.setB(eB);
        effectExtent.setL(eL);
        effectExtent.setR(eR);
        effectExtent.setT(eT);
        anchor.setEffectExtent(effectExtent);
        // wrap 0 lets text run across the picture; any other value wraps text in a square around
        // it on both sides.
        if (wrap == 0) {
            anchor.addNewWrapNone();
        }
        else {
            CTWrapSquare wrapSquare = anchor.addNewWrapSquare();
            wrapSquare.setWrapText(STWrapText.BOTH_SIDES);
        }
        CTNonVisualDrawingProps nvpd = CTNonVisualDrawingProps.Factory.newInstance();
        nvpd.setDescr(descr);
        nvpd.setName(name);
        nvpd.setId(id);
        if (link != null) {
            org.openxmlformats.schemas.drawingml.x2006.main.CTHyperlink ctLink = org.openxmlformats.schemas.drawingml.x2006.main.CTHyperlink.Factory.newInstance();
            ctLink.setId(link.getId());
            nvpd.setHlinkClick(ctLink);
        }
        anchor.setDocPr(nvpd);
        CTNonVisualGraphicFrameProperties ctGraphicFrameProperties = anchor.addNewCNvGraphicFramePr();
        CTGraphicalObjectFrameLocking graphicFrameLocks = ctGraphicFrameProperties.addNewGraphicFrameLocks();
        graphicFrameLocks.setNoChangeAspect(true);
        XmlObject pic = anchor.selectPath("declare namespace pic='" + CTPicture.type.getName().getNamespaceURI() + "' .//pic:pic")[0];
        pic.set(pPic);
        return anchor;
    }

    /**
     * Builds a DrawingML picture showing the image with relationship id embedId, as returned by
     * addPictureToDocument or addPictureToHeaderFooter, stretched over a rectangle width by height
     * with the given rotation and print compression. pictureNumber and fileName become its id and
     * name.
     */
    public static CTPicture setupPicture(String embedId, String fileName, int pictureNumber, int height, int width, int rotation, int recolor) {
        byte[] white = new byte[3];
        CTPicture pct = CTPicture.Factory.newInstance();
        CTBlipFillProperties blipFillProperties = CTBlipFillProperties.Factory.newInstance();
        CTBlip pBlip = blipFillProperties.addNewBlip();
        pBlip.setEmbed(embedId);
        pBlip.setCstate(STBlipCompression.PRINT);
        // Only recolor 1 adds the color change; any other value leaves the image colors alone. The
        // same three bytes serve as source and target color, with alpha 0 on the target.
        if (recolor == 1) {
            // Make white fully transparent
            white[0] = (byte) 255;
            white[1] = (byte) 255;
            white[2] = (byte) 255;
            CTColorChangeEffect color_from_to = pBlip.addNewClrChange();
            color_from_to.addNewClrFrom().addNewSrgbClr().setVal(white);
            CTSRgbColor clrTo = color_from_to.addNewClrTo().addNewSrgbClr();
            clrTo.setVal(white);
            clrTo.addNewAlpha().setVal(0);
        }
        blipFillProperties.addNewStretch().addNewFillRect();
        pct.setBlipFill(blipFillProperties);
        CTShapeProperties spPr = CTShapeProperties.Factory.newInstance();
        CTTransform2D xfrm = CTTransform2D.Factory.newInstance();
        CTPoint2D off = CTPoint2D.Factory.newInstance();
        CTPresetGeometry2D prstGeom = CTPresetGeometry2D.Factory.newInstance();
        CTPositiveSize2D ext = CTPositiveSize2D.Factory.newInstance();
        off.setX(0); // shape offset
        off.setY(0); // shape offset
        ext.setCx(width); // shape extent x
        ext.setCy(height); // shape extent y
        xfrm.setRot(rotation); // shape rotation
        xfrm.setOff(off);
        xfrm.setExt(ext);
        prstGeom.setPrst(STShapeType.RECT);
        spPr.setXfrm(xfrm);
        spPr.setPrstGeom(prstGeom);
        pct.setSpPr(spPr);
        CTPictureNonVisual nvPicPr = CTPictureNonVisual.Factory.newInstance();
        CTNonVisualDrawingProps cNvPr = CTNonVisualDrawingProps.Factory.newInstance();
        cNvPr.setId(pictureNumber);
        cNvPr.setName(fileName);
        nvPicPr.setCNvPr(cNvPr);
        nvPicPr.addNewCNvPicPr();
        pct.setNvPicPr(nvPicPr);
        return pct;
    }
    
    /**
     * POI stores the bytes as an image part related to the header or footer and returns the
     * relationship id to pass to setupPicture as embedId; pictureType is one of the
     * Document_PICTURE_TYPE codes.
     */
    public static String addPictureToHeaderFooter(XWPFHeaderFooter hdft, byte[] bytes, int pictureType) throws IOException, InvalidFormatException {
        return hdft.addPictureData(bytes, pictureType);
    }
    
    /**
     * Same for the main document; relationship ids belong to one part, so an id from here is not
     * valid inside a header or footer.
     */
    public static String addPictureToDocument(XWPFDocument doc, byte[] bytes, int pictureType) throws IOException, InvalidFormatException {
        return doc.addPictureData(bytes, pictureType);
    }
  
    /**
     * Sets every frame attribute at once; h, w, x and y are in twips and each anchor or alignment
     * is stored as passed.
     */
    public static void setupFrameProperties(CTFramePr pr, int h, int w, int x, int y, STHeightRule.Enum hr, STHAnchor.Enum href, STVAnchor.Enum vref, STXAlign.Enum xref, STYAlign.Enum yref) {
        pr.setH(BigInteger.valueOf(h));
        pr.setW(BigInteger.valueOf(w));
        pr.setX(BigInteger.valueOf(x));
        pr.setY(BigInteger.valueOf(y));
        pr.setHRule(hr);
        pr.setHAnchor(href);
        pr.setVAnchor(vref);
        pr.setXAlign(xref);
        pr.setYAlign(yref);
    }

    public static void setupFramePropertiesHeightRule(CTFramePr pr, STHeightRule.Enum hr) {
        pr.setHRule(hr);
    }

    public static void setupFramePropertiesWrap(CTFramePr pr, STWrap.Enum wrap) {
        pr.setWrap(wrap);
    }

    /**
     * Horizontal and vertical distance, in twips, between the frame and surrounding text.
     */
    public static void setupFramePropertiesSpace(CTFramePr pr, int hSpace, int vSpace) {
        pr.setHSpace(BigInteger.valueOf(hSpace));
        pr.setVSpace(BigInteger.valueOf(vSpace));
    }

    /**
     * Places the frame at x, y measured from the page edges; other frame attributes are left as
     * they are.
     */
    public static void setupBackgroundFrameProperties(CTFramePr pr, int x, int y) {
        pr.setX(BigInteger.valueOf(x));
        pr.setY(BigInteger.valueOf(y));
        pr.setHAnchor(STHAnchor.PAGE);
        pr.setVAnchor(STVAnchor.PAGE);
    }
 
    public static void addFramePropertiesToParagraph(XWPFParagraph para, CTFramePr pr) {
        addFramePropertiesToCTP(para.getCTP(), pr);
    }
   
    /**
     * Creates pPr when absent, then replaces any existing frame with pr.
     */
    public static void addFramePropertiesToCTP(CTP ctp, CTFramePr pr) {
        if (ctp.isSetPPr()) {
            CTPPr pPr = ctp.getPPr();
            pPr.setFramePr(pr);
        } else {
            CTPPr pPr = ctp.addNewPPr();
            pPr.setFramePr(pr);
        }
    }

    /**
     * Creates the styles part, sets the spelling and East Asian languages, and uses fontName for
     * all four default font slots.
     */
    public static XWPFStyles createStylesWithDefaults(XWPFDocument document, String fontName, String spellingLanguage, String spellingLanguageFarEast) {
        XWPFStyles styles = document.createStyles();
        styles.setSpellingLanguage(spellingLanguage);
        styles.setEastAsia(spellingLanguageFarEast);
        styles.setDefaultFonts(createCTFonts(fontName, fontName,
                fontName, fontName));
        return styles;
    }

    /**
     * Builds a style wrapper with no styles part behind it; addStyle attaches it.
     */
    public static XWPFStyle createStyle(String name, String next, STStyleType.Enum styleType) {
        CTStyle ctStyle = CTStyle.Factory.newInstance();
        CTString ctName = CTString.Factory.newInstance();
        ctName.setVal(name);
        ctStyle.setName(ctName);
        ctName.setVal(next);
        ctStyle.setNext(ctName);
        ctStyle.setType(styleType);
        return new XWPFStyle(ctStyle, null);
    }

    /**
     * Adds the style to the document's styles part.
     */
    public static void addStyle(XWPFStyles styles, XWPFStyle style) {
        styles.addStyle(style);
    }
    
    /**
     * Style with an explicit styleId: nonzero isDefault marks it as the default for its type,
     * hidden sets semiHidden, toTop sets unhideWhenUsed, and priority is written only when
     * positive, e.g. priority 0 writes no uiPriority.
     */
    public static XWPFStyle createStyle(String name, String styleId, STStyleType.Enum styleType,
        int isDefault, int hidden, int toTop, int priority) {
        CTStyle ctStyle = CTStyle.Factory.newInstance();
        CTString ctName = CTString.Factory.newInstance();
        CTOnOff ctOnOff = CTOnOff.Factory.newInstance();
        ctOnOff.setVal(STOnOff.ON);
        ctName.setVal(name);
        ctStyle.setName(ctName);
        ctStyle.setStyleId(styleId);
        ctStyle.setType(styleType);
        if (isDefault != 0) ctStyle.setDefault(STOnOff.ON);
        if (hidden != 0) ctStyle.setSemiHidden(ctOnOff);
        if (toTop != 0) ctStyle.setUnhideWhenUsed(ctOnOff);

        CTDecimalNumber decimalNumber = CTDecimalNumber.Factory.newInstance();
        if (priority > 0) {
          decimalNumber.setVal(BigInteger.valueOf(priority));
          ctStyle.setUiPriority(decimalNumber);        
        }
        return new XWPFStyle(ctStyle, null);
    }
    
    /**
     * Links the style to its paired style by id, such as a paragraph style and its character
     * style.
     */
    public static void setupStyleLinkedStyle(XWPFStyle style, String linkStyleId) {
        CTString ctl = CTString.Factory.newInstance();
        ctl.setVal(linkStyleId);
        style.getCTStyle().setLink(ctl);
    }
    
    /**
     * The style inherits every property it does not set from the style with baseStyleId.
     */
    public static void setupStyleBasedOn(XWPFStyle style, String baseStyleId) {
        CTString ctb = CTString.Factory.newInstance();
        ctb.setVal(baseStyleId);
        style.getCTStyle().setBasedOn(ctb);
    }
    
    /**
     * Creates the style's tblPr when missing and sets the four cell margins and the table indent
     * as DXA twips; one width element is reused, with its value changed before each set call.
     */
    public static void setupStyleTableProperties(XWPFStyle style, int indent, int top, int bottom, int right, int left) {    
        CTTblPrBase ctTblPrBase = style.getCTStyle().getTblPr();        
        if (ctTblPrBase == null) ctTblPrBase = style.getCTStyle().addNewTblPr();
        
        CTTblWidth tw = CTTblWidth.Factory.newInstance();
        tw.setType(STTblWidth.DXA);
        
        CTTblCellMar mar = CTTblCellMar.Factory.newInstance();
        tw.setW(BigInteger.valueOf(top));
        mar.setTop(tw);
        tw.setW(BigInteger.valueOf(bottom));
        mar.setBottom(tw);
        tw.setW(BigInteger.valueOf(left));
        mar.setLeft(tw);
        tw.setW(BigInteger.valueOf(right));
        mar.setRight(tw);
        
        ctTblPrBase.setTblCellMar(mar);
        
        tw.setW(BigInteger.valueOf(indent));         
        ctTblPrBase.setTblInd(tw);
    }
    
    /**
     * Replaces the style's paragraph properties as a whole.
     */
    public static void setStyleParagraphProperties(XWPFStyle style, CTPPr pPr) {
        style.getCTStyle().setPPr(pPr);
    }
    
    public static void setStyleRunProperties(XWPFStyle style, CTRPr rPr) {
        style.getCTStyle().setRPr(rPr);
    }

    /**
     * Creates pPr when missing and replaces any spacing with after, line and lineRule, all always
     * written.
     */
    public static void setupStyleParagraphProperties(XWPFStyle style, int after, int line, STLineSpacingRule.Enum lineRule) {
        CTPPr ppr = style.getCTStyle().getPPr();
        if (ppr == null) ppr = style.getCTStyle().addNewPPr();
        
        CTSpacing ctSpacing = CTSpacing.Factory.newInstance();
        ctSpacing.setAfter(BigInteger.valueOf(after));
        ctSpacing.setLine(BigInteger.valueOf(line));
        ctSpacing.setLineRule(lineRule);
        ppr.setSpacing(ctSpacing);
    }

    /**
     * Creates rPr when missing. sz and szcs, in half-points, are written when zero or more, so -1
     * leaves either out; a null vAlign leaves vertical alignment unchanged.
     */
    public static void setupStyleRunProperties(XWPFStyle style, int sz, int szcs, STVerticalAlignRun.Enum vAlign) {
        CTRPr rpr = style.getCTStyle().getRPr();
        if (rpr == null) rpr = style.getCTStyle().addNewRPr();
        
        CTHpsMeasure ctHps = CTHpsMeasure.Factory.newInstance();
        if (sz >= 0) {
            ctHps.setVal(BigInteger.valueOf(sz));
            rpr.setSz(ctHps);
        }
        if (szcs >= 0) {
            ctHps.setVal(BigInteger.valueOf(szcs));
            rpr.setSzCs(ctHps);
        }
        if (vAlign != null) {
            CTVerticalAlignRun ctva = CTVerticalAlignRun.Factory.newInstance();
            ctva.setVal(vAlign);
            rpr.setVertAlign(ctva);
        }        
    }

    /**
     * Creates rPr when missing before setting the color.
     */
    public static void setupStyleRunPropertiesColor(XWPFStyle style, String val) {
        CTRPr rpr = style.getCTStyle().getRPr();
        if (rpr == null) rpr = style.getCTStyle().addNewRPr();
        CTColor color = createCTColor(val);
        rpr.setColor(color);
    }

    /**
     * Creates rPr when missing before setting the underline style.
     */
    public static void setupStyleRunPropertiesUnderline(XWPFStyle style, STUnderline.Enum val) {
        CTRPr rpr = style.getCTStyle().getRPr();
        if (rpr == null) rpr = style.getCTStyle().addNewRPr();
        CTUnderline underline = CTUnderline.Factory.newInstance();
        underline.setVal(val);
        rpr.setU(underline);
    }

    /**
     * Builds a detached abstract numbering definition with id numIndex and the given multi-level
     * type; addAbstractNumToNumbering attaches it and createCTLvl adds its levels.
     */
    public static XWPFAbstractNum createAbstractNum(XWPFNumbering numb, int numIndex, STMultiLevelType.Enum type) {
        CTAbstractNum ctAbstractNum = CTAbstractNum.Factory.newInstance();
        ctAbstractNum.setAbstractNumId(BigInteger.valueOf(numIndex));
        CTMultiLevelType ctmlt = CTMultiLevelType.Factory.newInstance();
        ctmlt.setVal(type);
        ctAbstractNum.setMultiLevelType(ctmlt);
        return new XWPFAbstractNum(ctAbstractNum, numb);
    }
    
    public static void addAbstractNumToNumbering(XWPFAbstractNum num, XWPFNumbering numbering) {
        numbering.addAbstractNum(num);
    }
    
    /**
     * Appends a new level to the definition for setupLevel to fill.
     */
    public static CTLvl createCTLvl(XWPFAbstractNum num) {
        return  num.getAbstractNum().addNewLvl();
    }

    /**
     * Each level counts from 1, is left-aligned and uses format type with level text txt, e.g.
     * "%1." shows the number followed by a dot; level is the zero-based ilvl. A left indent is
     * added only for nonzero indent, bold is always written on or off, color is set as given, and
     * a non-null font sets ascii and hAnsi.
     */
    public static void setupLevel(CTLvl lvl, STNumberFormat.Enum type, int level, String txt, int indent, CTColor color,
            int isBold, String font) {
        CTDecimalNumber start = CTDecimalNumber.Factory.newInstance();
        start.setVal(BigInteger.valueOf(1));
        lvl.setStart(start);
        
        CTNumFmt fmt = CTNumFmt.Factory.newInstance();
        fmt.setVal(type);
        lvl.setNumFmt(fmt);            
            
        lvl.setIlvl(BigInteger.valueOf(level));

        CTLevelText ctLvlTxt = CTLevelText.Factory.newInstance();
        ctLvlTxt.setVal(txt);
        lvl.setLvlText(ctLvlTxt);
        
        CTJc ctJc = CTJc.Factory.newInstance();
        ctJc.setVal(STJc.LEFT);
        lvl.setLvlJc(ctJc);
        CTPPr ctPPr = CTPPr.Factory.newInstance();
        CTInd ind = CTInd.Factory.newInstance();
        ind.setLeft(BigInteger.valueOf(indent));
        if (indent != 0) {
            ctPPr.setInd(ind);
            lvl.setPPr(ctPPr);
        }
        
        CTRPr rpr = CTRPr.Factory.newInstance();
        rpr.setColor(color);
        CTOnOff onOff = CTOnOff.Factory.newInstance();
        if (isBold != 0) {
            onOff.setVal(STOnOff.TRUE);            
        } else {
            onOff.setVal(STOnOff.FALSE);
        }
        rpr.setB(onOff);
        
        if (font != null) {
            CTFonts ctFonts = CTFonts.Factory.newInstance();
            ctFonts.setHint(STHint.DEFAULT);
            ctFonts.setAscii(font);
            ctFonts.setHAnsi(font);
            rpr.setRFonts(ctFonts);        
        }
        
        lvl.setRPr(rpr);

    }
    
    /**
     * Creates a numbering instance with id reference that points at abstract definition
     * abstract_num_ref; paragraphs refer to reference through paragraphPropertiesDoNumbering.
     */
    public static void CreateNumberingRef(XWPFNumbering numb,
        int reference, int abstract_num_ref) {
        numb.addNum(BigInteger.valueOf(abstract_num_ref), BigInteger.valueOf(reference));
    }
    
    /**
     * Replaces the run's properties as a whole.
     */
    public static void  addPropsToRun(CTRPr rPr, CTR ctr) {
        ctr.setRPr(rPr);
    }
    
    /**
     * Replaces the paragraph's properties as a whole.
     */
    public static void addPropsToPara(CTPPr pPr, CTP ctp) {
        ctp.setPPr(pPr);
    }

    /**
     * Excludes the run from spelling and grammar checks.
     */
    public static void  addNewNoProofToRunProps(CTRPr rPr) {
        rPr.addNewNoProof();
    }

    /**
     * Bold, italic, strike and single underline apply when nonzero; null style, color and va are
     * skipped; spacing, pos and kern only when nonzero. The size is always written as given, e.g.
     * sz 24 gives 12-point text, and rFonts is always added with ascii and hAnsi set to font.
     * fitText is added only for nonzero fit_val, with fit_id tying runs that are fitted together.
     */
    public static void setupRunProperties(CTRPr ctrpr, String style, int spacing, int pos,
                int bold, int italic, int strike, int underline, int kern,
                String color, int sz, String font, int fit_id, int fit_val,
                STVerticalAlignRun.Enum va) {
        if (style != null) ctrpr.addNewRStyle().setVal(style);
        if (spacing != 0) ctrpr.addNewSpacing().setVal(BigInteger.valueOf(spacing));
        if (pos != 0) ctrpr.addNewPosition().setVal(BigInteger.valueOf(pos));
        if (bold != 0) {
            CTOnOff onOff = CTOnOff.Factory.newInstance();
            onOff.setVal(STOnOff.ON);
            ctrpr.setB(onOff);
        }
        if (italic != 0) {
            CTOnOff onOff = CTOnOff.Factory.newInstance();
            onOff.setVal(STOnOff.ON);
            ctrpr.setI(onOff);
        }
        if (strike != 0) {
            CTOnOff onOff = CTOnOff.Factory.newInstance();
            onOff.setVal(STOnOff.ON);
            ctrpr.setStrike(onOff);
        }
        if (underline != 0) {
            CTUnderline ctUnderline = ctrpr.addNewU();
            ctUnderline.setVal(STUnderline.SINGLE);
        }
        if (kern != 0) ctrpr.addNewKern().setVal(BigInteger.valueOf(kern));
        if (color != null) ctrpr.addNewColor().setVal(color);
        CTHpsMeasure ctSz = ctrpr.addNewSz();
        ctSz.setVal(BigInteger.valueOf(sz));
        CTFonts ctFonts = ctrpr.addNewRFonts();
        ctFonts.setAscii(font);
        ctFonts.setHAnsi(font);
        if (fit_val != 0) {
            CTFitText fitText = ctrpr.addNewFitText();
            fitText.setId(BigInteger.valueOf(fit_id));
            fitText.setVal(BigInteger.valueOf(fit_val));
        }
        if (va != null) ctrpr.addNewVertAlign().setVal(va);
    }
    
    /**
     * A detached tab stop at pos twips; a null leader or val leaves that attribute out.
     */
    public static CTTabStop createCTTabStop(int pos, STTabTlc.Enum leader, STTabJc.Enum val) {      
        CTTabStop tb = CTTabStop.Factory.newInstance();
        if (val != null) tb.setVal(val);
        if (leader != null) tb.setLeader(leader);
        tb.setPos(BigInteger.valueOf(pos));
        return tb;
    }
    
    /**
     * Creates pPr and tabs when missing, then appends a copy of tabStop, so repeated calls add
     * further stops.
     */
    public static void paragraphAddTabStop(CTP ctp, CTTabStop tabStop) {
        CTPPr ppr = ctp.getPPr();
        if (ppr == null) ppr = ctp.addNewPPr();
        CTTabs tabs = ppr.getTabs();
        if (tabs == null) tabs = ppr.addNewTabs();
        tabs.addNewTab().set(tabStop);
    }

    /**
     * Same on a bare pPr, building the stop in place instead of copying one.
     */
    public static void paragraphPropertiesAddTabStop(CTPPr pPr, int pos, STTabTlc.Enum leader, STTabJc.Enum val) {
      CTTabs tabs = pPr.getTabs();
      if (tabs == null) tabs = pPr.addNewTabs();
      CTTabStop tb = tabs.addNewTab();
        if (val != null) tb.setVal(val);
        if (leader != null) tb.setLeader(leader);
        tb.setPos(BigInteger.valueOf(pos));
    }
    
    public static void runPropertiesSetRStyle(CTRPr rPr, String val) {
        CTString ctString = CTString.Factory.newInstance();
        ctString.setVal(val);
        rPr.setRStyle(ctString);  
    }
    
    public static void paragraphPropertiesSetPStyle(CTPPr pPr, String val) {
        CTString ctString = CTString.Factory.newInstance();
        ctString.setVal(val);
         pPr.setPStyle(ctString);  
    }

    /**
     * Points the paragraph at numbering instance num_id and level ilvl, replacing any earlier
     * numPr.
     */
    public static void paragraphPropertiesDoNumbering(CTPPr pPr, int num_id, int ilvl) {
        CTNumPr ctNumPr = CTNumPr.Factory.newInstance(); 
        CTDecimalNumber ctInt = CTDecimalNumber.Factory.newInstance();
        ctInt.setVal(BigInteger.valueOf(num_id));
        ctNumPr.setNumId(ctInt);
        ctInt.setVal(BigInteger.valueOf(ilvl));
        ctNumPr.setIlvl(ctInt);
        pPr.setNumPr(ctNumPr);
    }
    
    public static void setupParagraphPropertiesShading(CTPPr pPr, CTShd shd) {
        pPr.setShd(shd);
    }
    
    /**
     * Builds several paragraph properties through one shared on-off element. Nonzero shd_set turns
     * on pageBreakBefore; non-null frPr and bdr are set; no_hyph_set 0 turns on
     * suppressAutoHyphens. The rest depends on has_indent.
     */
    public static void setupParagraphProperties(CTPPr ctppr, int shd_set, CTFramePr frPr, CTPBdr bdr, int no_hyph_set, int keep_next_set,
				int has_indent, int has_spacing, int first_line, int indent_left, int indent_right,
				int following_line_left, int following_line_right, STJc.Enum align,
				int keep_next_val, int keep_lines_val, int widow_val) {
        CTOnOff ctOnOff = CTOnOff.Factory.newInstance();
        if (shd_set != 0) {
            ctOnOff.setVal(STOnOff.ON);
            ctppr.setPageBreakBefore(ctOnOff);
        }
        if (frPr != null) {
            ctppr.setFramePr(frPr);
        }
        if (bdr != null) {
            ctppr.setPBdr(bdr);
        }            
        if (no_hyph_set == 0) {
            ctOnOff.setVal(STOnOff.ON);
            ctppr.setSuppressAutoHyphens(ctOnOff);
        }
        // With has_indent nonzero, keepNext is written only when keep_next_set is nonzero and the
        // indent only when has_spacing is nonzero; there a negative first_line becomes a hanging
        // indent, while zero or positive writes no first-line value. Left and right each add two
        // parts, e.g. indent_left 360 and following_line_left 360 give left 720.
        if (has_indent != 0) {
            if (keep_next_set != 0) {
                if (keep_next_val != 0)
                    ctOnOff.setVal(STOnOff.ON);
                else
                    ctOnOff.setVal(STOnOff.OFF);
                ctppr.setKeepNext(ctOnOff);                
            }    
            if (has_spacing != 0) {
                CTInd ctInd = ctppr.addNewInd();
                if (first_line < 0)
                    ctInd.setHanging(BigInteger.valueOf(-1 * first_line));
                if ((indent_left != 0) || (following_line_left != 0))
                    ctInd.setLeft(BigInteger.valueOf(indent_left + following_line_left));
                if ((indent_right != 0) || (following_line_right != 0))
                    ctInd.setRight(BigInteger.valueOf(indent_right + following_line_right));
            }
        }
        else {
            // With has_indent zero: alignment when align is not null, a hanging indent for
            // negative first_line (e.g. -360 gives hanging 360) or a first-line indent otherwise,
            // summed left and right, and keepNext, keepLines and widowControl always written on or
            // off from their values.
            if (align != null) ctppr.addNewJc().setVal(align);
            CTInd ctInd = ctppr.addNewInd();
            if (first_line < 0)
                ctInd.setHanging(BigInteger.valueOf(-1 * first_line));
            else
                ctInd.setFirstLine(BigInteger.valueOf(first_line));
            if ((indent_left != 0) || (following_line_left != 0))
                ctInd.setLeft(BigInteger.valueOf(indent_left + following_line_left));
            if ((indent_right != 0) || (following_line_right != 0))
                ctInd.setRight(BigInteger.valueOf(indent_right + following_line_right));
            ctOnOff.setVal(STOnOff.OFF);
            if (keep_next_val != 0)
                ctOnOff.setVal(STOnOff.ON);
            ctppr.setKeepNext(ctOnOff);
            ctOnOff.setVal(STOnOff.OFF);
            if (keep_lines_val != 0)
                ctOnOff.setVal(STOnOff.ON);
            ctppr.setKeepLines(ctOnOff);
            ctOnOff.setVal(STOnOff.OFF);
            if (widow_val != 0)
                ctOnOff.setVal(STOnOff.ON);
            ctppr.setWidowControl(ctOnOff);            
        }
    }
    
    /**
     * A negative firstLine becomes a hanging indent of its absolute value; a zero indentLeft or
     * indentRight writes nothing for that side.
     */
    public static void setupParagraphPropertiesIndent(CTPPr ctppr, int firstLine,
            int indentLeft, int indentRight) {
        CTInd ctInd = ctppr.addNewInd();
        if (firstLine < 0)
            ctInd.setHanging(BigInteger.valueOf(-1 * firstLine));
        else
            ctInd.setFirstLine(BigInteger.valueOf(firstLine));
        if (indentLeft != 0) ctInd.setLeft(BigInteger.valueOf(indentLeft));
        if (indentRight != 0) ctInd.setRight(BigInteger.valueOf(indentRight));
    }

    /**
     * Always writes keepNext, on for nonzero val and off for zero.
     */
    public static void paragraphPropertiesKeepWithNext(CTPPr pPr, int val) {
        CTOnOff ctOnOff = CTOnOff.Factory.newInstance();
        ctOnOff.setVal(STOnOff.OFF);
        if (val != 0) ctOnOff.setVal(STOnOff.ON);
        pPr.setKeepNext(ctOnOff);
    }
    
    /**
     * Always writes keepLines, on for nonzero val and off for zero.
     */
    public static void paragraphPropertiesKeepLines(CTPPr pPr, int val) {
        CTOnOff ctOnOff = CTOnOff.Factory.newInstance();
        ctOnOff.setVal(STOnOff.OFF);
        if (val != 0) ctOnOff.setVal(STOnOff.ON);
        pPr.setKeepLines(ctOnOff);
    }

    /**
     * Replaces the whole spacing element. Both auto flags and before and after are always written;
     * line only when positive; rule when not null. Unlike addSpacingToPara, no earlier spacing
     * survives.
     */
    public static void paragraphPropertiesDoSpacing(CTPPr pPr, int before_auto, int after_auto, int before, int after, int line, STLineSpacingRule.Enum rule) {
        CTSpacing spacing = CTSpacing.Factory.newInstance();
        if (before_auto != 0)
            spacing.setBeforeAutospacing(STOnOff.ON);
        else
            spacing.setBeforeAutospacing(STOnOff.OFF);
        if (after_auto != 0)
            spacing.setAfterAutospacing(STOnOff.ON);
        else
            spacing.setAfterAutospacing(STOnOff.OFF);
        spacing.setBefore(BigInteger.valueOf(before));
        spacing.setAfter(BigInteger.valueOf(after));
        if (line > 0)
            spacing.setLine(BigInteger.valueOf(line));
        if (rule != null) spacing.setLineRule(rule);
        pPr.setSpacing(spacing);
    }
    
  
    /**
     * These are the picture type codes that Apache POI's addPictureData accepts, and the cases in
     * getPictureRelation.
     */
    public static int Document_PICTURE_TYPE_JPEG() {
        return Document.PICTURE_TYPE_JPEG;
    }

    public static int Document_PICTURE_TYPE_GIF() {
        return Document.PICTURE_TYPE_GIF;
    }

    public static int Document_PICTURE_TYPE_PNG() {
        return Document.PICTURE_TYPE_PNG;
    }

    public static int Document_PICTURE_TYPE_DIB() {
        return Document.PICTURE_TYPE_DIB;
    }
    
    /**
     * Maps a picture type code to POI's image relation, e.g. PNG to IMAGE_PNG; any other code
     * returns null.
     */
    public static POIXMLRelation getPictureRelation(int type) {
        switch(type) {
            case Document.PICTURE_TYPE_JPEG:
                return XWPFRelation.IMAGE_JPEG;
            case Document.PICTURE_TYPE_PNG:
                return XWPFRelation.IMAGE_PNG;
            case Document.PICTURE_TYPE_GIF:
                return XWPFRelation.IMAGE_GIF;
            case Document.PICTURE_TYPE_DIB:
                return XWPFRelation.IMAGE_DIB;
            default:
                return null;
        }
    }

}
