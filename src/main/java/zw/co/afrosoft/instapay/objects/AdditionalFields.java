/*
 * A mutable holder pairing a field's name with its entered value. It also carries a dependent
 * value, a fixed-field marker, and a category name and value, all as strings that start null.
 * AdditionalFieldsMapping extends it to add a field type. There is no logic beyond getters and
 * setters, so any meaning or checking of these values belongs to callers.
 */
package zw.co.afrosoft.instapay.objects;

public class AdditionalFields {

    private String FieldName;
    private String FieldValue;
    private String DependentFieldValue;
    private String FixedField;
    private String CategoryValue;
    private String CategoryName;

    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldValue(String FieldValue) {
        this.FieldValue = FieldValue;
    }

    public String getFieldValue() {
        return FieldValue;
    }

    public void setDependentFieldValue(String DependentFieldValue) {
        this.DependentFieldValue = DependentFieldValue;
    }

    public String getDependentFieldValue() {
        return DependentFieldValue;
    }


    public void setFixedField(String FixedField) {
        this.FixedField = FixedField;
    }

    public String getFixedField() {
        return FixedField;
    }

    public void setCategoryValue(String CategoryValue) {
        this.CategoryValue = CategoryValue;
    }

    public String getCategoryValue() {
        return CategoryValue;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getCategoryName() {
        return CategoryName;
    }
}
