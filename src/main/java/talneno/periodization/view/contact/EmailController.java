/*
 * Serves as the Controller for EmailView through its type parameter. update is an empty no-op,
 * while the other five overridden hooks (reloadModel, updateView, beforeSetView, afterSetView and
 * storeModel) each throw UnsupportedOperationException.
 */
package talneno.periodization.view.contact;

import talneno.view.Controller;

public class EmailController extends Controller<EmailView> {

    @Override
    public void update() {
        
    }

    @Override
    public void reloadModel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void updateView() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void beforeSetView() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void afterSetView() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void storeModel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
