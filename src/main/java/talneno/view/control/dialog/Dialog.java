package talneno.view.control.dialog;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.Scene;
import javafx.scene.effect.DropShadow;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.util.Duration;

/**
 * Dialog shown inside the scene graph, centred at its preferred size over a translucent backdrop
 * that covers the pane given to {@link #show(Pane)} and blocks the mouse there. Showing does not
 * block the caller, works before the pane is in a Scene, and several dialogs may be open at once.
 */
public class Dialog extends StackPane {

    protected BorderPane contentPane = new BorderPane();
    protected EventHandler<DialogEvent> onClosing;
    protected EventHandler<DialogEvent> onClosed;
    /**
     * The pane the dialog is shown over, null while not showing.
     */
    protected Pane owner;
    protected StackPane backdropStackPane;
    protected Timeline shakeTimeline;
    protected ChangeListener<Bounds> ownerBoundsListener = new ChangeListener<Bounds>() {
        @Override
        public void changed(ObservableValue<? extends Bounds> observable, Bounds oldValue, Bounds newValue) {
            // Keeps the backdrop covering the whole owner as it resizes; close removes the
            // listener before backdropStackPane is nulled.
            backdropStackPane.resizeRelocate(0, 0, newValue.getWidth(), newValue.getHeight());
        }
    };

    public Dialog() {
        setStyle("-fx-background-color: #f6f6f6; -fx-background-radius: 6;"
                + " -fx-border-color: #9a9a9a; -fx-border-radius: 6; -fx-padding: 12;");
        setEffect(new DropShadow(12, Color.rgb(0, 0, 0, 0.5)));
        // Never stretched beyond the preferred size, so it stays centred over the backdrop.
        setMaxSize(USE_PREF_SIZE, USE_PREF_SIZE);
        getChildren().add(contentPane);
    }

    public BorderPane getContentPane() {
        return contentPane;
    }

    /**
     * Shows the dialog over the pane and returns at once. Does nothing if already showing.
     */
    public void show(Pane pane) {
        // owner doubles as the showing flag; a second show, even over another pane, is ignored.
        if (owner != null) {
            return;
        }
        owner = pane;
        backdropStackPane = new StackPane();
        backdropStackPane.setStyle("-fx-background-color: rgba(0, 0, 0, 0.35);");
        // Unmanaged, so the backdrop never changes the owner's own size; it follows the owner's
        // bounds through the listener instead.
        backdropStackPane.setManaged(false);
        backdropStackPane.getChildren().add(this);
        // Added last, so the backdrop is drawn above the owner's other children and over any
        // dialog already open there.
        owner.getChildren().add(backdropStackPane);
        owner.layoutBoundsProperty().addListener(ownerBoundsListener);
        // The owner's size now; 0 by 0 if it has not been laid out yet, which the bounds listener
        // then corrects.
        backdropStackPane.resizeRelocate(0, 0, owner.getWidth(), owner.getHeight());
        if (getScene() != null) {
            // Subclasses may override requestFocus to focus a field, as AuthenticationDialog does.
            requestFocus();
        } else {
            // Shown before the owner is in a Scene: focus once it gets one.
            sceneProperty().addListener(new ChangeListener<Scene>() {
                @Override
                public void changed(ObservableValue<? extends Scene> observable, Scene oldValue, Scene newValue) {
                    // Removed on the first scene change, so the listener runs at most once.
                    sceneProperty().removeListener(this);
                    if (newValue != null) {
                        requestFocus();
                    }
                }
            });
        }
    }

    /**
     * Removes the dialog and fires onClosed. Does nothing when the dialog is not showing.
     */
    public void close() {
        if (owner == null) {
            return;
        }
        // Removed first, because the listener uses backdropStackPane, which is nulled below.
        owner.layoutBoundsProperty().removeListener(ownerBoundsListener);
        owner.getChildren().remove(backdropStackPane);
        // Detaching from the backdrop lets the same dialog be shown again later.
        backdropStackPane.getChildren().remove(this);
        // Cleared before onClosed, so the handler may show the dialog again.
        owner = null;
        backdropStackPane = null;
        if (onClosed != null) {
            onClosed.handle(new DialogEvent(this, DialogEvent.CLOSED));
        }
    }

    /**
     * Fires onClosing and closes the dialog unless the event was consumed.
     */
    protected void requestClose() {
        DialogEvent event = new DialogEvent(this, DialogEvent.CLOSING);
        if (onClosing != null) {
            onClosing.handle(event);
        }
        if (!event.isConsumed()) {
            close();
        }
    }

    /**
     * Shakes the dialog sideways to signal an error; it stays open.
     */
    public void shake() {
        // Built once and reused; playFromStart restarts a shake that is still running.
        if (shakeTimeline == null) {
            shakeTimeline = new Timeline();
            double[] offsets = {0, -10, 10, -8, 8, -4, 4, 0};
            for (int i = 0; i < offsets.length; i++) {
                // Eight keyframes 45 ms apart, about 315 ms in all, ending at offset 0 so the
                // dialog comes back to its place.
                shakeTimeline.getKeyFrames().add(new KeyFrame(Duration.millis(45 * i),
                        new KeyValue(translateXProperty(), offsets[i])));
            }
        }
        shakeTimeline.playFromStart();
    }

    /**
     * Handler run when a button asks to close; consume the event to keep the dialog open.
     */
    public void setOnClosing(EventHandler<DialogEvent> handler) {
        onClosing = handler;
    }

    /**
     * Handler run once the dialog has been removed, whatever closed it.
     */
    public void setOnClosed(EventHandler<DialogEvent> handler) {
        onClosed = handler;
    }
}
