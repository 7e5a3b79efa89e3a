/*
 * A plain mutable holder describing one parameter of a bill: its id, display name, type, whether
 * validation is required, a regular expression, what it depends on, object values, the message to
 * show when validation fails, and a fixed-field marker. Every value is a string, and nothing here
 * parses, checks or defaults them, so each field stays null until its setter runs.
 */
package zw.co.afrosoft.instapay.objects;

public class AdditionalBillsParameters {

    private String id;
    private String name;
    private String type;
    /**
     * Held as text rather than a boolean, so callers decide by comparing the string.
     */
    private String validationRequired;
    /**
     * Kept as raw text; no pattern is compiled here, so a malformed expression only surfaces
     * wherever it gets compiled.
     */
    private String regex;
    private String dependentOn;
    private String objectValues;
    private String validationMessage;
    private String fixedField;

    public void setValidationMessage(String validationMessage) {
        this.validationMessage = validationMessage;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setValidationRequired(String validationRequired) {
        this.validationRequired = validationRequired;
    }

    public String getValidationRequired() {
        return validationRequired;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }

    public void setDependentOn(String dependentOn) {
        this.dependentOn = dependentOn;
    }

    public String getDependentOn() {
        return dependentOn;
    }

    public void setObjectValues(String objectValues) {
        this.objectValues = objectValues;
    }

    public String getObjectValues() {
        return objectValues;
    }

    public void setFixedField(String fixedField) {
        this.fixedField = fixedField;
    }

    /**
     * Returns the value stored by setFixedField, despite the lower-case f in this getter's name.
     */
    public String getfixedField() {
        return fixedField;
    }
}
