/*
 * Manages a PreferencesView for one trainer. It adds a non-closable profile tab whose editor
 * depends on whether the trainer holds the ADMIN role, and keeps that tab's controller in a list.
 * Its store, update and update_and_store calls run the inherited step first, then forward the same
 * call to each tab controller in the order added. The tab needs both a view and a trainer, so it
 * is built by whichever of setTrainer or afterSetView runs second; the earlier call finds one of
 * the two missing and does nothing.
 */
package talneno.periodization.view;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.scene.control.Tab;

import talneno.model.person.SecurityRole;
import talneno.periodization.model.person.Trainer;
import talneno.periodization.view.person.AdminTrainerController;
import talneno.periodization.view.person.AdminTrainerView;
import talneno.periodization.view.person.TrainerController;
import talneno.periodization.view.person.TrainerView;
import talneno.view.Controller;

public class PreferencesController extends Controller<PreferencesView> {

    protected Trainer trainer;
    /**
     * Receives the forwarded store and update calls; it is filled only by addTrainerTab.
     */
    protected ArrayList<Controller> tabControllers = new ArrayList<Controller>();

    public Trainer getTrainer() {
        return trainer;
    }

    public void setTrainer(Trainer trainer) {
        this.trainer = trainer;
        addTrainerTab();
        updateView();
    }

    @Override
    public void store() {
        super.store();
        for (Controller controller : tabControllers) {
            controller.store();
        }
    }

    @Override
    public void update() {
        super.update();
        for (Controller controller : tabControllers) {
            controller.update();
        }
    }

    @Override
    public void update_and_store() {
        super.update_and_store();
        for (Controller controller : tabControllers) {
            controller.update_and_store();
        }
    }

    protected void addTrainerTab() {
        if (getView() != null && getTrainer() != null) {
            ResourceBundle rb = ResourceBundle.getBundle("talneno/resource/Periodization");
            // admins get the admin profile editor, everyone else the plain one
            if (getTrainer().getSecurityProfile().getSecurityRoleList().contains(SecurityRole.ADMIN.name()) || getTrainer().getSecurityProfile().getSecurityRoleList().contains(SecurityRole.ADMIN)) {
                final AdminTrainerView tView = new AdminTrainerView();
                final AdminTrainerController atViewController = new AdminTrainerController();
                // The admin controller receives the trainer through setTrainer and the plain one
                // at 254 through setPerson. In both branches, the controller is attached to its
                // view before the tab is added.
                atViewController.setTrainer(getTrainer());
                tView.setController(atViewController);
                tabControllers.add(atViewController);
                Tab profilesTab = new Tab(rb.getString("profilesTab"));
                profilesTab.setClosable(false);
                profilesTab.setContent(tView);
                getView().getTabs().add(profilesTab);
            } else {
                final TrainerView tView = new TrainerView();
                final TrainerController tViewController = new TrainerController();
                tViewController.setPerson(getTrainer());
                tView.setController(tViewController);
                tabControllers.add(tViewController);
                Tab profilesTab = new Tab(rb.getString("profilesTab"));
                profilesTab.setClosable(false);
                profilesTab.setContent(tView);
                getView().getTabs().add(profilesTab);
            }
        }
    }

    @Override
    protected void beforeSetView() {
    }

    @Override
    protected void afterSetView() {
        addTrainerTab();
    }

    @Override
    protected void reloadModel() {
    }

    @Override
    protected void storeModel() {
    }

    @Override
    protected void updateView() {
    }
}
