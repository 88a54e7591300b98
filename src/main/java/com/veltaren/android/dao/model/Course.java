/*
 * Plain course data; every field is boxed, so null means not known, and CourseModel's save then
 * keeps the stored value.
 */
package com.veltaren.android.dao.model;

public class Course {

    private Long id;

    private String title;

    private Long localPriceAmountMicros;

    private String localPriceCurrencyCode;

    private Boolean isMyCourse;

    private Integer sortOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getLocalPriceAmountMicros() {
        return localPriceAmountMicros;
    }

    public void setLocalPriceAmountMicros(Long localPriceAmountMicros) {
        this.localPriceAmountMicros = localPriceAmountMicros;
    }

    public String getLocalPriceCurrencyCode() {
        return localPriceCurrencyCode;
    }

    public void setLocalPriceCurrencyCode(String localPriceCurrencyCode) {
        this.localPriceCurrencyCode = localPriceCurrencyCode;
    }

    public Boolean getIsMyCourse() {
        return isMyCourse;
    }

    /**
     * Takes a primitive, so once set the flag cannot go back to null through the setter;
     * setSortOrder works the same way.
     */
    public void setIsMyCourse(boolean isMyCourse) {
        this.isMyCourse = isMyCourse;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
