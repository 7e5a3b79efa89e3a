/*
 * A named value attached to a bill transaction, made Parcelable so Android can pass it in a
 * Parcel. The parcel constructor and writeToParcel must keep the same order, name first and then
 * value.
 */
package zw.co.afrosoft.instapay.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Field implements Parcelable {
    private String FieldName;

    private String FieldValue;


    /**
     * Android rebuilds Field objects from a Parcel through this static CREATOR.
     */
    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    public String getFieldValue() {
        return FieldValue;
    }

    public Field(String fieldName, String fieldValue) {

        FieldName = fieldName;
        FieldValue = fieldValue;
    }

    /**
     * Reads in the order writeToParcel wrote; swapping the two lines would exchange name and
     * value.
     */
    public Field(Parcel in) {
        FieldName = in.readString();
        FieldValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FieldName);
        dest.writeString(FieldValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Returns only the name, which is what BillTransaction.toString prints.
     */
    @Override
    public String toString() {
        return FieldName ;
    }
}
