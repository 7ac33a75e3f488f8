package talneno.model.blob;

import talneno.model.Entity;

/**
 * An image kept in the database as raw bytes.
 */
public class ImageBlob extends Entity {

    protected byte[] data;

    public ImageBlob() {
        super();
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        // The array is kept as given; later changes to it show through.
        this.data = data;
    }
}
