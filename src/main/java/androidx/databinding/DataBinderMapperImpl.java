// The app-level mapper that the data-binding compiler would generate: DataBindingUtil news it up.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solreto.wastrans.DataBinderMapperImpl());
  }
}
