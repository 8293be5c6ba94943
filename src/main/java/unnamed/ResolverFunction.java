/*
 * Binary function whose kind byte picks one of five behaviors. Kinds 0 to 2 resolve dependencies
 * from a DependencyScope: the application context, an InAppBillingHelper built from the resolved
 * Context, and a ProductListViewModel built from the resolved helper. Kind 3 folds values into a
 * comma-separated string. Any other kind merges a DataStoreValue into a SessionContext.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class ResolverFunction implements BinaryFunction {
  public final byte kind;

  public ResolverFunction(byte kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object $this$single, Object it) {
    switch (this.kind) {
      case 0:
        {
          DependencyScope single = (DependencyScope) $this$single;
          ResolutionParameters bootstrap = (ResolutionParameters) it;
          // getClass() on both arguments throws NullPointerException early for null input.
          single.getClass();
          bootstrap.getClass();
          Context applicationContext;
          try {
            applicationContext =
                (Application) single.resolve(ReflectionSupport.kotlinClass(Application.class), null);
          } catch (Exception e) {
            throw new AppRuntimeException(
                "Can't resolve Application instance. Please use androidContext() function in your"
                    + " KoinApplication configuration.",
                (byte) 2);
          }
          return applicationContext.getApplicationContext();
        }
      case 1:
        {
          DependencyScope single2 = (DependencyScope) $this$single;
          ResolutionParameters it2 = (ResolutionParameters) it;
          single2.getClass();
          it2.getClass();
          return new InAppBillingHelper(
              (Context) single2.resolve(ReflectionSupport.kotlinClass(Context.class), null));
        }
      case 2:
        {
          DependencyScope single3 = (DependencyScope) $this$single;
          ResolutionParameters it3 = (ResolutionParameters) it;
          single3.getClass();
          it3.getClass();
          return new ProductListViewModel(
              (InAppBillingHelper) single3.resolve(ReflectionSupport.kotlinClass(InAppBillingHelper.class), null));
        }
      case 3:
        {
          String acc = (String) $this$single;
          DataStoreValue element = (DataStoreValue) it;
          acc.getClass();
          element.getClass();
          // An empty acc with element x gives x alone; acc x with element y gives x, y.
          return acc.length() == 0
              ? element.toString()
              : new StringBuilder(acc).append(", ").append(element).toString();
        }
      default:
        {
          SessionContext acc2 = (SessionContext) $this$single;
          DataStoreValue element2 = (DataStoreValue) it;
          SessionContext result = element2;
          acc2.getClass();
          result.getClass();
          // Removes any entry with the element's key first, so the element replaces it rather than
          // appearing twice; if nothing remains, the element alone is the result.
          SessionContext minusKey = acc2.minusKey(element2.getKey());
          EmptySessionContext emptyCoroutineContext = EmptySessionContext.INSTANCE;
          if (minusKey != emptyCoroutineContext) {
            SessionContextKey interceptor = SessionContextKey.INTERCEPTOR;
            // When an INTERCEPTOR entry is present, it is pulled out and passed as the first
            // argument of the outermost CombinedSessionContext, so it stays outermost however many
            // entries are folded in.
            DataStoreEntry interceptor2 = (DataStoreEntry) minusKey.get(interceptor);
            if (interceptor2 == null) {
              result = new CombinedSessionContext(element2, minusKey);
            } else {
              SessionContext left = minusKey.minusKey(interceptor);
              if (left == emptyCoroutineContext) {
                result = new CombinedSessionContext(interceptor2, result);
              } else {
                result = new CombinedSessionContext(interceptor2, new CombinedSessionContext(element2, left));
              }
            }
          }
          return result;
        }
    }
  }
}
