package talneno.periodization.view;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.stage.Stage;
import javafx.stage.Window;

import com.sun.javafx.tk.TKClipboard;
import com.sun.javafx.tk.Toolkit;

import talneno.periodization.view.license.LicenseView;
import talneno.view.control.dialog.AuthenticationDialog;
import talneno.view.control.dialog.ButtonsDialog;

/**
 * Base of the tests that drive the program: JavaFX is started once, and the program's database
 * lives in a new folder under target/. Surefire runs each test class in a JVM of its own, so each
 * class starts with a new database holding the default items.
 */
public abstract class ProgramTest {

    /**
     * A piece of test code run on the JavaFX thread.
     */
    protected interface FxStep {

        void run() throws Exception;
    }

    protected static final ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");

    static {
        try {
            Files.createDirectories(Paths.get("target"));
            System.setProperty("talneno.database", Files.createTempDirectory(Paths.get("target"), "db").toAbsolutePath().toString());
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        final CountDownLatch started = new CountDownLatch(1);
        Platform.startup(new Runnable() {
            @Override
            public void run() {
                started.countDown();
            }
        });
        Platform.setImplicitExit(false);
        await(started);
    }

    /**
     * Runs the step on the JavaFX thread after everything queued before it, waits for it and
     * rethrows what it threw.
     */
    protected static void fx(final FxStep step) {
        final Throwable[] thrown = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                } catch (Throwable ex) {
                    thrown[0] = ex;
                } finally {
                    done.countDown();
                }
            }
        });
        await(done);
        if (thrown[0] instanceof RuntimeException) {
            throw (RuntimeException) thrown[0];
        } else if (thrown[0] instanceof Error) {
            throw (Error) thrown[0];
        } else if (thrown[0] != null) {
            throw new IllegalStateException(thrown[0]);
        }
    }

    /**
     * Lets the JavaFX thread run what is queued, twice over (a queued task may queue another).
     */
    protected static void settle() {
        for (int i = 0; i < 2; i++) {
            fx(new FxStep() {
                @Override
                public void run() {
                }
            });
        }
    }

    private static void await(CountDownLatch latch) {
        try {
            if (!latch.await(60, TimeUnit.SECONDS)) {
                throw new IllegalStateException("JavaFX did not answer");
            }
        } catch (InterruptedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The main window as Periodization.start builds it, in a shown stage.
     */
    protected static PeriodizationView openMainWindow() {
        final PeriodizationView[] view = new PeriodizationView[1];
        fx(new FxStep() {
            @Override
            public void run() {
                view[0] = new PeriodizationView();
                Stage stage = new Stage();
                stage.setScene(new Scene(view[0], 1120, 700));
                stage.show();
            }
        });
        settle();
        return view[0];
    }

    /**
     * Registers the product's own trial in the licence dialog, as a user does on the first start.
     */
    protected static void registerTrial(PeriodizationView view) {
        final LicenseView licence = only(view, LicenseView.class);
        fx(new FxStep() {
            @Override
            public void run() {
                List<TextField> fields = find(licence, TextField.class);
                fields.get(1).setText("trial");
                fields.get(2).setText("trial");
                button(licence, rb.getString("register")).fire();
            }
        });
        settle();
    }

    /**
     * Types user and password into the login dialog showing over the view and presses its button.
     */
    protected static void logIn(PeriodizationView view, final String user, final String password) {
        final AuthenticationDialog dialog = only(view, AuthenticationDialog.class);
        fx(new FxStep() {
            @Override
            public void run() {
                for (TextField field : find(dialog, TextField.class)) {
                    field.setText(field instanceof PasswordField ? password : user);
                }
                find(dialog, Button.class).get(0).fire();
            }
        });
        settle();
    }

    /**
     * Starts the main window on a new database, registers the trial and logs in as the default
     * admin.
     */
    protected static PeriodizationView openLoggedIn() {
        PeriodizationView view = openMainWindow();
        registerTrial(view);
        logIn(view, "admin", "admin");
        return view;
    }

    /**
     * Every node of the type in the subtree of the root, the root included, depth first.
     */
    protected static <T> List<T> find(Node root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Parent) {
            for (Node child : ((Parent) root).getChildrenUnmodifiable()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /**
     * The one node of the type showing in the root's subtree; fails when there is not exactly one.
     */
    protected static <T> T only(Node root, Class<T> type) {
        List<T> found = find(root, type);
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " " + type.getSimpleName() + " showing");
        }
        return found.get(0);
    }

    /**
     * The labeled node (button, label) with this text in the root's subtree.
     */
    protected static <T extends Labeled> T labeled(Node root, Class<T> type, String text) {
        for (T node : find(root, type)) {
            if (text.equals(node.getText())) {
                return node;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " \"" + text + "\"");
    }

    protected static Button button(Node root, String text) {
        return labeled(root, Button.class, text);
    }

    /**
     * Presses the standard button of a ButtonsDialog ("ok", "cancel", "yes", "no").
     */
    protected static void press(final ButtonsDialog dialog, final String commonsKey) {
        fx(new FxStep() {
            @Override
            public void run() {
                button(dialog, ResourceBundle.getBundle("talneno/resource/Commons").getString(commonsKey)).fire();
            }
        });
        settle();
    }

    /**
     * A click of the button on the node, count times in a row, as the mouse delivers it.
     */
    protected static void click(final Node node, final MouseButton mouseButton, final int count) {
        fx(new FxStep() {
            @Override
            public void run() {
                node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, mouseButton, count,
                        false, false, false, false, mouseButton == MouseButton.PRIMARY, false,
                        mouseButton == MouseButton.SECONDARY, true, false, true, null));
            }
        });
        settle();
    }

    /**
     * The item with this text of the context menu that is showing.
     */
    protected static MenuItem menuItem(String text) {
        for (Window window : Window.getWindows()) {
            if (window instanceof ContextMenu && window.isShowing()) {
                for (MenuItem item : ((ContextMenu) window).getItems()) {
                    if (text.equals(item.getText())) {
                        return item;
                    }
                }
            }
        }
        throw new AssertionError("no menu item \"" + text + "\"");
    }

    /**
     * Drags a text, as the workout and cycle trees put it on the dragboard, over the target and
     * drops it there, as the mouse does. Returns whether the target accepted the drag.
     */
    protected static boolean drop(final Node target, final String text) {
        final boolean[] accepted = new boolean[1];
        fx(new FxStep() {
            @Override
            public void run() throws Exception {
                Constructor<Dragboard> constructor = Dragboard.class.getDeclaredConstructor(TKClipboard.class);
                constructor.setAccessible(true);
                // The local clipboard has no transfer modes (it throws); the drag offers them all,
                // as the trees' startDragAndDrop(TransferMode.ANY) does.
                final TKClipboard local = Toolkit.getToolkit().createLocalClipboard();
                TKClipboard clipboard = (TKClipboard) Proxy.newProxyInstance(TKClipboard.class.getClassLoader(),
                        new Class<?>[]{TKClipboard.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("getTransferModes")) {
                            return EnumSet.copyOf(Arrays.asList(TransferMode.ANY));
                        }
                        return method.invoke(local, args);
                    }
                });
                Dragboard dragboard = constructor.newInstance(clipboard);
                ClipboardContent content = new ClipboardContent();
                content.putString(text);
                dragboard.setContent(content);
                DragEvent over = new DragEvent(DragEvent.DRAG_OVER, dragboard, 1, 1, 1, 1, TransferMode.MOVE, null, null, null);
                target.fireEvent(over);
                accepted[0] = over.getAcceptedTransferMode() != null;
                if (accepted[0]) {
                    target.fireEvent(new DragEvent(DragEvent.DRAG_DROPPED, dragboard, 1, 1, 1, 1, TransferMode.MOVE, null, null, null));
                }
            }
        });
        settle();
        return accepted[0];
    }
}
