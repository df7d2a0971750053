package org.pf.tools.cda.ui.graph;

import A.H.A_2;
import A.H.C;
import A.H.G;
import A.H.H;
import A.H.R;

import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

import org.pf.file.FileUtil;
import org.pf.model.ObservableModel;
import org.pf.model.valueholder.ObjectHolder;
import org.pf.model.valueholder.StringHolder;
import org.pf.tools.cda.base.util.StringUtil;

/**
 * Represents a configuration used to export graphs. Holds the selected IO handler,
 * the clip mode and the target file name.
 * <br/>
 * This model simultaneously acts as the UI model, meaning, the properties held by this
 * object may be associated with UI controls.
 *
 */
public class GraphExportConfiguration extends ObservableModel implements Observer {

    /** Helps to write a JPG file of the graph. Default value for the IO handler. */
    public static final G JPG_HANDLER = new R();

    /** Helps to write a GIF file of the graph. */
    public static final G GIF_HANDLER = new C();

    /** Helps to write a PNG file of the graph. */
    public static final G PNG_HANDLER = createPNGIOHandler();

    /** Helps to write a BMP file of the graph. */
    public static final G BMP_HANDLER = createBMPIOHandler();

    /** Helps to write a GML file of the graph. */
    public static final G GML_HANDLER = new H();

    /** Currently configured IO provider used to export data to something. */
    private IOHandlerHolder ioHandlerHolder = null ;

    /** Currently configured clip mode. For print purposes and export purposes. */
    private ClipModeHolder clipModeHolder = null;

    /** Used target filename. Is interpreted differently based on the IO Handler chosen. */
    private StringHolder fileNameHolder = null;
    
    /**
     * The holders stay null until init has run from the constructor.
     */
    protected IOHandlerHolder getIoHandlerHolder() {
        return ioHandlerHolder;
    }

    protected void setIoHandlerHolder(IOHandlerHolder ioHandlerHolder) {
        this.ioHandlerHolder = ioHandlerHolder;
    }

    protected ClipModeHolder getClipModeHolder() {
        return clipModeHolder;
    }

    protected void setClipModeHolder(ClipModeHolder clipModeHolder) {
        this.clipModeHolder = clipModeHolder;
    }

    protected StringHolder getFileNameHolder() {
        return fileNameHolder;
    }

    protected void setFileNameHolder(StringHolder fileNameHolder) {
        this.fileNameHolder = fileNameHolder;
    }

    /**
     * Creates a new PNG IOHandler instance based on an available image writer.
     *
     * @return a new export handler for PNG format or null, if the
     * current JVM does not support PNG IO.
     */
    private static G createPNGIOHandler() {
        Iterator writerIter = ImageIO.getImageWritersBySuffix("png");
        // Only the first writer for the suffix is used, even if several are registered.
        ImageWriter writer = (writerIter.hasNext()) ? (ImageWriter) writerIter.next() : null;
        return (null == writer) ? null : new A_2(writer);
    }

    /**
     * Creates a new BMP IOHandler instance based on an available image writer.
     *
     * @return a new export handler for BMP format or null, if the
     * current JVM does not support BMP IO.
     */
    private static G createBMPIOHandler() {
            Iterator writerIter = ImageIO.getImageWritersBySuffix("bmp");
            ImageWriter writer = (writerIter.hasNext()) ? (ImageWriter) writerIter.next() : null;
            return (null == writer) ? null : new A_2(writer);
    }

    /**
     * Creates a new export configuration with default values.
     *
     */
    public GraphExportConfiguration() {
        init();
    }

    /**
     * Returns the current filename inside the file selection model.
     * There is no check done if the format is usable by the IO handler!
     *
     * @return current filename inside the file selection model.
     */
    public String getFileName() {
        return getFileNameHolder().getValue(); 
    }

    /**
     * Sets the current filename. Inside the file selection model. Does not modify the IO handler
     * by this operation.
     * <br/>
     * The name set here will be standardized when passed to the target value holder.
     * 
     * @param filename new filename of the graph to export.
     */
    public void setFileName(String filename) {
        // Every file name, including those rewritten by updateFilenameExtension, is standardized
        // before it is stored.
        getFileNameHolder().setValue(futil().standardize(filename));
    }

    /**
     * Returns the currently selected IO handler of this configuration.
     *
     * @return the currently selected IO handler of this configuration.
     */
    public G getIOHandler() {
        return getIoHandlerHolder().getIOHandler();
    }

    /**
     * Returns the selected clip mode from this configuration.
     *
     * @return the selected clip mode from this configuration.
     */
    public ClipMode getClipMode() {
        return getClipModeHolder().getClipMode();
    }

    /**
     * Creates a copy of this configuration. Internally copies the values held by the
     * value holders and puts them inside a new configuration instance.
     *
     * @return a new configuration holding the same contents as this one.
     */
    public GraphExportConfiguration copy() {
        // The new configuration starts with the defaults from init, and its values are then
        // overwritten.
        GraphExportConfiguration result = new GraphExportConfiguration();
        result.getIoHandlerHolder().setValue(this.getIOHandler());
        result.getClipModeHolder().setValue(this.getClipMode());
        // The file name is copied last, after the handler. Any extension rewrite set off by the
        // handler change acts on the default empty name, so the copied name is kept as it is.
        result.getFileNameHolder().setValue(this.getFileName());
        return result;
    }

    /**
     * Removes all view related observers from the value holders of this configuration.
     */
    public void disconnectFromUI() {
        // remove all observers from UI elements
        getIoHandlerHolder().deleteViewRelatedObservers();
        getClipModeHolder().deleteViewRelatedObservers();
        getFileNameHolder().deleteViewRelatedObservers();
    }
    
    /**
     * Observer to the value holders. If the IO handler changed, the filename
     * extension is replaced by the extension that the current IO handler specifies.
     * 
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable observable, Object value) {
        // The clip mode and file name holders are observed too, but their changes are ignored.
        // This is why setFileName inside updateFilenameExtension does not trigger another rewrite.
        if (observable == getIoHandlerHolder()) {
            // handler changed. We switched to another format. change the filename extension
            updateFilenameExtension();
        }
    }

    /**
     * Initializes this configuration to default values: JPG export of the whole
     * graph with an empty file name.
     */
    protected void init() {
        // Defaults are JPG export of the whole graph with an empty file name. This configuration
        // observes all three holders.
        setIoHandlerHolder(new IOHandlerHolder(JPG_HANDLER));
        getIoHandlerHolder().addObserver(this);
        setClipModeHolder(new ClipModeHolder(ClipMode.CLIP_MODE_GRAPH));
        getClipModeHolder().addObserver(this);
        setFileNameHolder(new StringHolder(""));
        getFileNameHolder().addObserver(this);        
    }

    /**
     * Updates the filename extension of the selected filename to the one required
     * by the currently selected IO handler.
     */
    protected void updateFilenameExtension() {
        String newExtension = getIOHandler().C();
        String oldPath = getFileName();
        // The extension comes from the selected handler. The third argument is passed as true.
        setFileName(str().setFileNameExtension(oldPath, newExtension, true));
    }

    protected FileUtil futil() {
        return FileUtil.current();
    }

    /**
     * Returns the default string utility.
     *
     * @return the default string utility.
     */
    protected StringUtil str() {
        return StringUtil.instance();
    }

    /**
     * Special value holder which captures the IO handler selected
     * for the export of the graph.
     */
    static class IOHandlerHolder extends ObjectHolder {
        private static final long serialVersionUID = 1L;

        public IOHandlerHolder(G handler) {
            value(handler);
        }

        /**
         * Throws ClassCastException if a value other than a G was stored in this holder. The
         * handler returned may be null if PNG_HANDLER or BMP_HANDLER was null when chosen.
         */
        public G getIOHandler() {
            return (G) value();
        }
    }
}
