/*
 * Provides a print service for tests that records pages instead of printing them. switchOn
 * registers a lookup once per JVM and sets a shared flag, after which that lookup offers the
 * single PRINTER instance; switchOff hides it again. Each job made by createPrintJob draws every
 * page of the document's Pageable onto an in-memory image through RecordingGraphics, collecting
 * the texts drawn on each page. Once all pages are drawn, the job appends a Job to the shared JOBS
 * list. Tests read JOBS after printing; switchOn empties it and switchOff does not.
 */
package com.daldevex.harmony.devices.labeling;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Test helper: a label printer for the Java print API, seen by the printer lookups only while
 * switched on. A job sent to it is not printed: its pages are drawn as the printer would draw
 * them, page after page until the document says there are no more, and the texts of each page
 * are kept with the job's name.
 */
public final class TestLabelPrinter implements PrintService {

    /**
     * One job the printer received: its name and the texts drawn on each page.
     */
    public static final class Job {
        /**
         * Empty when the request carried no JobName attribute.
         */
        public final String name;
        /**
         * One list of texts per drawn page, in page order; it is filled before the job is added to
         * JOBS and is not changed afterwards.
         */
        public final List<List<String>> pages = new ArrayList<>();

        Job(String name) {
            this.name = name;
        }
    }

    /**
     * The only instance, so every lookup and every job hands out this one and all jobs land in the
     * same JOBS list.
     */
    private static final TestLabelPrinter PRINTER = new TestLabelPrinter("Test Label Printer");
    /**
     * Volatile because the lookup reads it on whatever thread asks for print services, without the
     * lock that switchOn holds, and switchOff writes it without that lock.
     */
    private static volatile boolean on;
    /**
     * Guarded by the class lock in switchOn, so the lookup is registered at most once however
     * often tests switch the printer on.
     */
    private static boolean registered;

    /**
     * Jobs in the order their print calls finished; it is synchronized because print may run on a
     * thread other than the test's.
     */
    public static final List<Job> JOBS = Collections.synchronizedList(new ArrayList<>());

    private final String name;

    private TestLabelPrinter(String name) {
        this.name = name;
    }

    /**
     * Makes the printer known to the print lookups, with no jobs yet; gives its name.
     */
    public static synchronized String switchOn() {
        // The lookup stays registered after switchOff; being off only means that getPrintServices
        // returns an empty array.
        if (!registered) {
            PrintServiceLookup.registerServiceProvider(new Lookup());
            registered = true;
        }
        // Cleared before the printer turns on, so a test sees only its own jobs: JOBS.get(0) is
        // the first job printed after this call.
        JOBS.clear();
        on = true;
        return PRINTER.name;
    }

    /**
     * Jobs already recorded stay in JOBS, so the test can inspect them after switching off.
     */
    public static void switchOff() {
        on = false;
    }

    /**
     * The lookup consulted through PrintServiceLookup; while on is set it offers the test printer
     * whatever flavor and attributes are asked for, and otherwise it offers nothing.
     */
    private static final class Lookup extends PrintServiceLookup {
        @Override
        public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
            return getPrintServices();
        }

        @Override
        public PrintService[] getPrintServices() {
            return on ? new PrintService[]{PRINTER} : new PrintService[0];
        }

        @Override
        public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
            return new MultiDocPrintService[0];
        }

        @Override
        public PrintService getDefaultPrintService() {
            // Null, so the test printer never becomes the default and callers must pick it by the
            // name that switchOn returns.
            return null;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DocPrintJob createPrintJob() {
        // Each call gives a new job object; listeners are ignored, so callers get no job events,
        // and the job reports no attributes.
        return new DocPrintJob() {
            @Override
            public PrintService getPrintService() {
                return TestLabelPrinter.this;
            }

            @Override
            public PrintJobAttributeSet getAttributes() {
                return null;
            }

            @Override
            public void addPrintJobListener(PrintJobListener listener) {
            }

            @Override
            public void removePrintJobListener(PrintJobListener listener) {
            }

            @Override
            public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
            }

            @Override
            public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
            }

            @Override
            public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                // The name comes from the request's JobName attribute; a null attribute set or a
                // missing attribute gives an empty name.
                JobName jobName = attributes == null ? null : (JobName) attributes.get(JobName.class);
                Job job = new Job(jobName == null ? "" : jobName.getValue());
                try {
                    // Any exception while reading or drawing the pages is rethrown as a
                    // PrintException, and then no Job is recorded.
                    Pageable pages = (Pageable) doc.getPrintData();
                    for (int i = 0; i < pages.getNumberOfPages(); i++) {
                        PageFormat format = pages.getPageFormat(i);
                        // PageFormat sizes are doubles in points and the cast truncates them, so
                        // one is added to cover a fractional edge: a width of 595.28 gives 595 + 1
                        // = 596 pixels.
                        BufferedImage paper = new BufferedImage((int) format.getWidth() + 1, (int) format.getHeight() + 1,
                                BufferedImage.TYPE_INT_RGB);
                        Graphics2D drawn = paper.createGraphics();
                        List<String> texts = new ArrayList<>();
                        // The Printable draws through RecordingGraphics, which paints on the image
                        // and adds each drawn text to this page's list.
                        int done = pages.getPrintable(i).print(new RecordingGraphics(drawn, texts), format, i);
                        drawn.dispose();
                        // A page the Printable reports as missing ends the job at that point and
                        // is not kept; pages drawn before it remain in the job.
                        if (done == Printable.NO_SUCH_PAGE) {
                            break;
                        }
                        job.pages.add(texts);
                    }
                } catch (Exception ex) {
                    throw new PrintException(ex);
                }
                // Added only after every page is drawn, so any Job seen in JOBS is complete.
                JOBS.add(job);
            }
        };
    }

    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    @Override
    public PrintServiceAttributeSet getAttributes() {
        // Returns a new empty set on each call, because the printer advertises no service
        // attributes.
        return new HashPrintServiceAttributeSet();
    }

    @Override
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return null;
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        // Keep in step with isDocFlavorSupported, which checks the same two flavors.
        return new DocFlavor[]{DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return DocFlavor.SERVICE_FORMATTED.PAGEABLE.equals(flavor) || DocFlavor.SERVICE_FORMATTED.PRINTABLE.equals(flavor);
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return false;
    }

    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return null;
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    @Override
    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
        return false;
    }

    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        // Null, which under the PrintService contract means every requested attribute is
        // supported, even though isAttributeCategorySupported reports each category as
        // unsupported.
        return null;
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}
