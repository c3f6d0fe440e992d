/*
 * What the data-binding compiler generates for the app in a normal build: the mapper
 * DataBindingUtil loads, which merges the app's own mapper (and, through it, its dependencies').
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Without this, DataBindingUtil finds no bindings for the app's layouts.
        addMapper(new com.velviria.fengshui.DataBinderMapperImpl());
    }
}
