/*
 * Reads and writes keyed, length-prefixed fields inside a Parcel between startPosition and
 * endPosition. Each field starts with an int size, written as 0 by writeHeader and later patched
 * by closeHeader to the byte distance from the header start, followed by an int key. seekToField
 * walks these headers from position, skipping by each size, and leaves the parcel just after the
 * matching key. createSubParcel opens a nested reader at the current data position, with the
 * prefix indented by two more spaces.
 */
package app.parcel;

import android.os.Parcel;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import util.text.StringUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelBuffer extends ParcelReader {
	public final Parcel parcel;
	public final int startPosition;
	public final int endPosition;
	public final String prefix;
	public final SparseIntArray positions = new SparseIntArray();
	
	public int openKey = -1;
	public int position;
	
	public ParcelBuffer(Parcel parcel, int start, int end, String prefix) {
		this.parcel = parcel;
		this.startPosition = start;
		this.endPosition = end;
		this.position = this.startPosition;
		this.prefix = prefix;
	}
	
	/** {@inheritDoc} */
	@Override
	public ParcelReader createSubParcel() {
		// Until a seek has moved position, the child ends at this reader's endPosition; after a
		// seek it ends at the next header, so the child spans only the current field.
		int position = parcel.dataPosition();
		return new ParcelBuffer(
			parcel,
			position,
			(this.position == startPosition ? endPosition : this.position),
			StringUtils.appendTwoAndGet(new StringBuilder(), this.prefix, "  ")
		);
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean seekToField(int fieldKey) {
		int dataSize;
		int position = -1;
		
		while (this.position < this.endPosition) {
			parcel.setDataPosition(this.position);
			dataSize = parcel.readInt();
			int readKey = parcel.readInt();
			
			// The size is measured from the start of the header, so adding it lands on the next
			// field's header whether or not the key matches.
			this.position += dataSize;
			
			if (readKey == fieldKey) {
				position = parcel.dataPosition();
				break;
			}
		}
		
		if (position == -1) {
			return false;
		} else {
			parcel.setDataPosition(position);
			return true;
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void writeHeader(int headerKey) {
		closeHeader();
		
		openKey = headerKey;
		
		positions.put(headerKey, parcel.dataPosition());
		
		parcel.writeInt(0);
		parcel.writeInt(headerKey);
	}
	
	/** {@inheritDoc} */
	@Override
	public void closeHeader() {
		int currentPosition;
		
		if (openKey >= 0) {
			int headerPosition = this.positions.get(this.openKey);
			currentPosition = parcel.dataPosition();
			
			parcel.setDataPosition(headerPosition);
			parcel.writeInt(currentPosition - headerPosition);
			parcel.setDataPosition(currentPosition);
		}
	}
	
	@Override
	public String readString() {
		return parcel.readString();
	}
}
