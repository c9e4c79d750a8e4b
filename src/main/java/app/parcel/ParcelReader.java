package app.parcel;

/**
 * Reads and writes a parcel field by field, each field found by its key.
 */
public abstract class ParcelReader {

    public abstract ParcelReader createSubParcel();

    public abstract boolean seekToField(int fieldKey);

    public abstract void writeHeader(int headerKey);

    public abstract void closeHeader();

    public abstract String readString();
}
