package talneno.model;

import com.orientechnologies.orient.core.id.ORID;

import javax.persistence.Id;

/**
 * Root of every persisted object. OrientDB fills the record id on save and on load; it is null
 * before the first save. Two entities are equal when they are the same saved record, because one
 * record can come back as different Java instances.
 */
public abstract class Entity {

    @Id
    private ORID rid;
    protected boolean lockEdit;
    protected boolean lockDelete;

    public Entity() {
    }

    /**
     * The record id (its toString() is "#cluster:position"), or null while the object is not saved.
     */
    public ORID getRid() {
        return rid;
    }

    public boolean isLockEdit() {
        return lockEdit;
    }

    public void setLockEdit(boolean lockEdit) {
        this.lockEdit = lockEdit;
    }

    public boolean isLockDelete() {
        return lockDelete;
    }

    public void setLockDelete(boolean lockDelete) {
        this.lockDelete = lockDelete;
    }

    /**
     * Same record when both are saved; otherwise the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An unsaved entity equals only itself, because its id changes when it is saved.
        if (!(obj instanceof Entity) || !isSaved()) {
            return false;
        }
        Entity other = (Entity) obj;
        // Both ids must be persistent; a temporary id never counts as a match.
        return other.isSaved() && rid.equals(other.rid);
    }

    @Override
    public int hashCode() {
        if (isSaved()) {
            return rid.hashCode();
        }
        // The hash changes when the entity is first saved, so an unsaved entity must not be kept
        // in a hash set or used as a map key across a save.
        return System.identityHashCode(this);
    }

    private boolean isSaved() {
        // A non-null but temporary id counts as unsaved.
        return rid != null && rid.isPersistent();
    }
}
