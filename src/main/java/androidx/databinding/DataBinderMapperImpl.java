package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads, as the data binding compiler generates it: the app's
 * own mapper, which brings in those of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvarix.balensispa.DataBinderMapperImpl());
    }
}
