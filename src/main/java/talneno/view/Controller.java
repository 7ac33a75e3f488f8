package talneno.view;

import talneno.util.OperationQueue;

/**
 * Base class of the controllers. Edits are queued as operations and applied by {@link #store()};
 * the hooks connect the controller to its view and to the model.
 *
 * @param <V> the view this controller drives
 */
public abstract class Controller<V extends View> {

    /**
     * Pending edits, run in order by store.
     */
    protected OperationQueue operationQueue = new OperationQueue();
    private V view;

    public V getView() {
        return view;
    }

    /**
     * Runs beforeSetView, records the view, runs afterSetView and then refreshes the view.
     */
    public void setView(V view) {
        // The hooks run while getView still returns the previous view.
        beforeSetView();
        this.view = view;
        afterSetView();
        // The view is refreshed last, after afterSetView has finished preparing it.
        updateView();
    }

    /**
     * Runs every queued operation in order, then stores the model.
     */
    public void store() {
        // If an operation throws, the remaining ones stay queued and nothing is stored.
        operationQueue.executeAll();
        // The operations run first, so the stored model includes the queued edits.
        storeModel();
    }

    /**
     * Reloads the model, then refreshes the view.
     */
    public void update() {
        // Reloaded before the refresh, so the view shows what the database holds.
        reloadModel();
        updateView();
    }

    /**
     * Stores as {@link #store()} does, then reloads and refreshes as {@link #update()} does,
     * without calling those two overridable methods.
     */
    public void update_and_store() {
        // If an operation throws, the model is neither stored nor reloaded.
        operationQueue.executeAll();
        storeModel();
        reloadModel();
        updateView();
    }

    /**
     * Called by setView before the view is recorded.
     */
    protected abstract void beforeSetView();

    /**
     * Called by setView once the view is recorded, before the view is refreshed.
     */
    protected abstract void afterSetView();

    /**
     * Reads the model back (the counterpart of storeModel).
     */
    protected abstract void reloadModel();

    /**
     * Writes the model, after the queued operations have run.
     */
    protected abstract void storeModel();

    /**
     * Shows the model in the view.
     */
    protected abstract void updateView();
}
