/*
 * Starts the desktop application. A splash window is shown on the JavaFX thread while a background
 * Task sets up logging, takes a single-instance lock, registers Windows signal handlers and opens
 * the local database container, updating the splash as it goes. The task then queues the main
 * window's setup on the FX thread and sets the ready property, whose listener hides the splash and
 * shows the main stage. Every exit path goes through quit(), which releases the lock and ends the
 * JVM: window close, a signal, a second running copy or a failed start.
 */
package talneno.periodization.view;

import it.sauronsoftware.junique.AlreadyLockedException;
import it.sauronsoftware.junique.JUnique;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import talneno.periodization.database.DBFFPeriodization;
import talneno.util.LoggingSetup;
import talneno.util.Version;
import talneno.util.WindowsSignalHandler;

/**
 * JavaFX Periodization application Main class.
 */
public class Periodization extends Application {

    /**
     * Set at the start of start() so other code can reach the running application.
     */
    public static Periodization currentInstance;
    /**
     * Tracks the Control key on the main stage; written by the key handler on the FX thread.
     */
    public boolean isCtrlPressed = false;
    Scene scene;
    /**
     * Lock name shared by the acquire in the startup task and the release in quit().
     */
    static String appID = "talneno_periodization";
    /**
     * Flipped to true by the startup task; the listener added in start() reacts to it.
     */
    BooleanProperty ready = new SimpleBooleanProperty(false);

    public static void main(String[] args) {
        launch(args);
    }

    /**
     * Releases the lock before System.exit, which does not return, so nothing after a call to
     * quit() runs.
     */
    public static void quit() {
        JUnique.releaseLock(appID);
        Logger.getLogger("").log(Level.INFO, "appID release");
        System.exit(0);
    }

   

    @Override
    public void start(Stage stage) throws Exception {
        currentInstance = this;
        final SplashStage splash = new SplashStage();
        splash.show();

       
        Task task = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                Thread.sleep(1000);// esperar o stage ser exibido
                ResourceBundle rbPeriodization = ResourceBundle.getBundle("talneno/resource/Periodization");
                try {
                    String initDatabase = rbPeriodization.getString("splashInitDatabase");
                    // Called off the FX thread, so each progress step also pauses one second
                    // inside SplashStage.setProgress.
                    splash.setProgress(0.2, initDatabase);
                    LoggingSetup.setup();
                   
                    // Throws AlreadyLockedException when another process holds the same id; the
                    // catch below then quits before the database is touched.
                    JUnique.acquireLock(appID);
                    Logger.getLogger("").log(Level.INFO, "appID lock");
                    // Case-insensitive check of the OS name; on other systems no signal handlers
                    // are registered.
                    if (System.getProperty("os.name").toLowerCase().indexOf("windows") > -1) {
                        WindowsSignalHandler.register(new WindowsSignalHandler() {
                            @Override
                            public void onTERM() {
                                Logger.getLogger(Periodization.class.getName()).log(Level.INFO, "TERM SIGNAL");
                                
                                quit();
                                
                            }
                            @Override
                            public void onINT() {
                                Logger.getLogger(Periodization.class.getName()).log(Level.INFO, "INT SIGNAL");
                                
                                quit();
                               
                            }
                        });
                    }
                    splash.setProgress(0.4,initDatabase);
                    // Any exception here other than the lock conflict leaves call(), fails the
                    // task and reaches the onFailed handler.
                    DBFFPeriodization.getInstance().getLocal().acquireContainer();
                    splash.setProgress(0.7,initDatabase);
                } catch (AlreadyLockedException lockEx) {
                    Logger.getLogger("").log(Level.WARNING, "Another application instance already running");
                    quit();
                }
                String initUI = rbPeriodization.getString("splashInitUI");
                splash.setProgress(0.9,initUI);

                // The stage and scene must be set up on the FX thread; this only queues it and
                // does not wait.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        stage.setTitle("Talneno Periodization");
                        stage.getIcons().add(
                                new Image(this.getClass().getResourceAsStream("/talneno/resource/image/PeriodizationIcon.png")));
                        final PeriodizationView appGrid = new PeriodizationView();
                        
                        // Saves the controller's state before quitting, since quit() ends the
                        // process straight away.
                        stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
                            @Override
                            public void handle(WindowEvent event) {
                                appGrid.getController().store();
                                quit();
                            }
                        });
                        
                        // Initial window size is 1120 by 700.
                        scene = new Scene(appGrid, 1120, 700);
                        
                       
                        scene.getStylesheets().add("/talneno/resource/styles.css");

                        stage.setScene(scene);
                        
                        
                        // REGISTRAR O EVENTO DE TECLA PRESSIONADA OU LIBERADA
                        EventHandler<KeyEvent> keyEventHandler = new EventHandler<KeyEvent>() {
                            @Override
                            public void handle(KeyEvent event) {
                                // Only Control events change the flag; its value comes from the
                                // event's modifier state on both press and release.
                                if (event.getCode().equals(KeyCode.CONTROL)) {
                                    isCtrlPressed = event.isControlDown();
                                }
                            }
                        };
                        stage.addEventHandler(KeyEvent.KEY_PRESSED, keyEventHandler);
                        stage.addEventHandler(KeyEvent.KEY_RELEASED, keyEventHandler);
                    }
                });
                // Set right after queuing the setup, so the listener's runLater is posted later;
                // because JavaFX runs posted Runnables in order, the stage has its scene before
                // stage.show().
                ready.set(true);
                return null;
            }
        };
        // Registered before the thread starts, so the change to true cannot be missed; it fires on
        // the task thread, hence the runLater inside.
        ready.addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if(Boolean.TRUE.equals(newValue)){
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            splash.hide();
                            stage.show();
                        }
                    });
                }
            }
        });
        // A failed start, such as a database that cannot be opened, is logged and ends the
        // program, instead of leaving the splash up.
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                Logger.getLogger(Periodization.class.getName()).log(Level.SEVERE, null, event.getSource().getException());
                quit();
            }
        });
        // Runs the startup task on a new thread, keeping the FX thread free to paint the splash.
        new Thread(task).start();
    }

    /**
     * Undecorated splash window with logo, version label, progress bar and status text; show()
     * must run on the FX thread, while hide() and setProgress() may be called from any thread.
     */
    class SplashStage {

        Stage stage;
        ProgressBar progressBar = new ProgressBar();
        /**
         * The version text is read when SplashStage is constructed, before show().
         */
        Label periodizationLabel = new Label("PERIODIZATION "+Version.getVersion("/talneno/resource/periodization/version.prop"));
        Label progressLabel = new Label();

        public void show() {
            stage = new Stage();
            stage.getIcons().add(
                    new Image(getClass().getResourceAsStream("/talneno/resource/image/PeriodizationIcon.png")));
            stage.setResizable(false);
            ImageView logoImageView = new ImageView(new Image(getClass().getResourceAsStream("/talneno/resource/image/TalnenoSplash.png")));
            logoImageView.setFitHeight(250);
            logoImageView.setPreserveRatio(true);
            StackPane p = new StackPane();
            p.setStyle("-fx-border-color:gray ; -fx-border-width: 2");
            p.getChildren().addAll(new Node[]{logoImageView, progressBar, progressLabel,periodizationLabel});
            StackPane.setAlignment(progressBar, Pos.BOTTOM_CENTER);
            StackPane.setAlignment(progressLabel, Pos.BOTTOM_CENTER);
            StackPane.setAlignment(periodizationLabel, Pos.TOP_CENTER);
            StackPane.setMargin(progressLabel, new Insets(0, 0, 7, 0));
            StackPane.setMargin(periodizationLabel, new Insets(60, 0, 0, 0));
            periodizationLabel.setStyle("-fx-font-weight:bold ; -fx-font-size:1.4em");
            // NEGATIVE_INFINITY is JavaFX's USE_PREF_SIZE, so the bar follows its preferred height
            // of 6 and a width bound to the pane's width less 4, the 2-pixel border on each side.
            progressBar.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
            progressBar.setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
            progressBar.setPrefHeight(6);
            progressBar.prefWidthProperty().bind(p.widthProperty().subtract(4));
            // -1 shows an indeterminate bar until the first setProgress call.
            progressBar.setProgress(-1);
            progressLabel.setTextFill(Color.DIMGRAY);
            Scene sc = new Scene(p);
            stage.initStyle(StageStyle.UNDECORATED);
            stage.setResizable(false);
            stage.setScene(sc);
            stage.show();
        }

        public void hide() {
            // Off the FX thread the hide is queued; on it, the stage hides at once.
            if (!Platform.isFxApplicationThread()) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        stage.hide();
                    }
                });
            } else {
                stage.hide();
            }
        }

        public void setProgress(final double progress, final String progressStatus) {
            // Off the FX thread the update is queued and the caller then sleeps one second so each
            // step stays visible; on the FX thread it applies at once without pausing.
            if (!Platform.isFxApplicationThread()) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                        progressLabel.setText(progressStatus);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(Periodization.class.getName()).log(Level.SEVERE, null, ex);
                }
            }else{
                progressBar.setProgress(progress);
                progressLabel.setText(progressStatus);
            }
        }
    }
}
