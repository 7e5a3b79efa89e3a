/*
 * Extends AdditionalFields with one string field type, reached through setFieldType and
 * getFieldType rather than a Type-named accessor.
 */
package zw.co.afrosoft.instapay.objects;

public class AdditionalFieldsMapping extends AdditionalFields {

    private String Type;

    public void setFieldType(String Type) {
        this.Type = Type;
    }

    public String getFieldType() {
        return Type;
    }

}
