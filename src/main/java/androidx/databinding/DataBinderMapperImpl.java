// Stands for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates in an app build.
package androidx.databinding;

/** DataBindingUtil makes one of these; it holds the app's mapper and, through it, the libraries' ones. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welmeza.parentalvaluesparent.DataBinderMapperImpl());
    }
}
