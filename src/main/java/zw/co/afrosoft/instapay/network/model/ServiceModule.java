/*
 * One service module of a category, identified by id, module code, name and provider code. It
 * implements Serializable so instances can be written out through Java serialization.
 */
package zw.co.afrosoft.instapay.network.model;

import java.io.Serializable;

public class ServiceModule implements Serializable {


        /**
         * The category link; getServiceModuleByCategoryId takes this kind of id as a String.
         */
        private int CategoryId;

        private String Comment;

        private int Id;

        /**
         * A String, like the moduleCode path value that getServiceActivePaymentMethods takes.
         */
        private String ModuleCode;

        private String ModuleName;


        private String ProviderCode;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCategoryId() {

        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getProviderCode() {
        return ProviderCode;
    }

    public void setProviderCode(String providerCode) {
        ProviderCode = providerCode;
    }

    public String getModuleCode() {
        return ModuleCode;
    }

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }
}
