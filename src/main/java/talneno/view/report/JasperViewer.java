package talneno.view.report;

import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

/**
 * Print preview: shows the pages of a JasperPrint one below the other in a scroll pane that fills
 * this region.
 */
public class JasperViewer extends Region {

    /**
     * Page rendering scale; 1 draws a page at its size in points.
     */
    protected static final float ZOOM = 1f;
    protected VBox pagesVBox = new VBox();
    protected ScrollPane scrollPane = new ScrollPane();

    public JasperViewer() {
        pagesVBox.setAlignment(Pos.TOP_CENTER);
        pagesVBox.setSpacing(10);
        pagesVBox.setPadding(new Insets(10));
        pagesVBox.setStyle("-fx-background-color: #8c8c8c;");
        scrollPane.setContent(pagesVBox);
        // The pages stay centred when the viewer is wider than a page.
        scrollPane.setFitToWidth(true);
        // The page box fills the viewport height as well, so the grey background covers it even
        // for short reports.
        scrollPane.setFitToHeight(true);
        getChildren().add(scrollPane);
    }

    /**
     * Shows the pages of the report; null shows nothing.
     */
    public void setJasperPrint(JasperPrint jasperPrint) {
        // Cleared first, so neither a null nor a new print leaves old pages behind.
        pagesVBox.getChildren().clear();
        if (jasperPrint == null) {
            return;
        }
        // A page that cannot be drawn is logged and skipped; the other pages are still shown.
        for (int i = 0; i < jasperPrint.getPages().size(); i++) {
            try {
                // Each page is drawn at its size in points times ZOOM, in pixels.
                BufferedImage page = (BufferedImage) JasperPrintManager.printPageToImage(jasperPrint, i, ZOOM);
                ImageView pageImageView = new ImageView(SwingFXUtils.toFXImage(page, null));
                pageImageView.setEffect(new DropShadow(8, Color.rgb(0, 0, 0, 0.5)));
                pagesVBox.getChildren().add(pageImageView);
            } catch (JRException ex) {
                Logger.getLogger(JasperViewer.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    protected void layoutChildren() {
        Insets insets = getInsets();
        scrollPane.resizeRelocate(insets.getLeft(), insets.getTop(),
                getWidth() - insets.getLeft() - insets.getRight(),
                getHeight() - insets.getTop() - insets.getBottom());
    }
}
