package zw.co.afrosoft.instapay.enums;

// Defines the types of data held in the data catalog
public enum DataCatalogType {

    /**
     * Ordinals follow declaration order, so reordering the entries changes ordinal().
     */
    ServiceModuleCategory,

    ServiceModules
}
