/*
 * Resolves a Typeface for a font entry and stores each non-null result in a shared memory cache. A
 * family entry first tries an installed system family. Otherwise it fetches its request, plus an
 * optional fallback, through FontFetcher, either blocking the caller (optionally with a timeout)
 * or on FontFetcher's executor with delivery through callbacks. A file entry is built by the
 * API-level delegate chosen when the class loads. Concurrent non-blocking fetches for one key
 * share a single task through FontFetcher.pendingRequests, guarded by FontFetcher.lock.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FontResolver {
	public static TypefaceImpl delegate;
	public static final MemoryCache fontCache;

	static {
		TraceLogger.beginSection("TypefaceCompat static init");
		// Android 10 (API 29) and later use ApiLevel29Typeface, and older versions use
		// LegacyTypeface.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			delegate = new ApiLevel29Typeface();
		} else {
			delegate = new LegacyTypeface();
		}
		fontCache = new MemoryCache(16);
		Trace.endSection();
	}

	public static Typeface loadTypeface(
			Context context,
			FontEntry fontRequests,
			Resources resources,
			int styleId,
			String filePath,
			int index,
			int fontSizeDp,
			CoroutineAwaiter onFontRetrievedListener,
			boolean async) {
		Typeface typeface;
		if (fontRequests instanceof FontFamilyEntry familyEntry) {
			typeface = null;

			Typeface systemTypeface = null;
			String systemFontFamilyName = familyEntry.systemFontFamilyName;
			if (systemFontFamilyName != null && !systemFontFamilyName.isEmpty()) {
				systemTypeface = Typeface.create(systemFontFamilyName, Typeface.NORMAL);
				Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
				// Typeface.create yields the default typeface for a family it cannot find, so a
				// result equal to the default counts as not installed and the fetch path runs
				// instead.
				if (systemTypeface != null && systemTypeface.equals(defaultTypeface)) {
					systemTypeface = null;
				}
			}
			if (systemTypeface != null) {
				if (onFontRetrievedListener != null) {
					new Handler(Looper.getMainLooper()).post(new TypefaceCallbackTask(onFontRetrievedListener, systemTypeface, (byte) 7));
				}
				// This early return skips the fontCache store at the end of the method.
				return systemTypeface;
			}
			// With async set, fetchStrategy 0 means blocking; otherwise the call blocks only when
			// no listener is given. Example: async false with a listener gives a non-blocking
			// fetch, and the timeout is -1.
			boolean isBlockingFetch = async ? familyEntry.fetchStrategy == 0 : onFontRetrievedListener == null;
			int timeout = async ? familyEntry.timeout : -1;

			Handler handler = new Handler(Looper.getMainLooper());
			CancelClickListener resultHolder = new CancelClickListener((byte) 10);
			resultHolder.callback = onFontRetrievedListener;
			FontQuery mainRequest = familyEntry.request;
			FontQuery fallbackRequest = familyEntry.fallbackRequest;

			List<FontQuery> requestList = fallbackRequest != null ? List.of(mainRequest, fallbackRequest) : List.of(mainRequest);
			MainThreadExecutor mainThreadExecutor = new MainThreadExecutor(handler);
			FontRequestWorker requestResultDispatcher = new FontRequestWorker(resultHolder, mainThreadExecutor, (byte) 20, false);

			if (isBlockingFetch) {
				// A blocking fetch with a fallback request returns null without notifying the
				// listener.
				if (requestList.size() > 1) {
					Logger2.d("Fallbacks with blocking fetches are not supported for performance reasons");
					return null;
				} else {
					FontQuery request = requestList.get(0);
					String cacheKey = FontFetcher.createKey(styleId, List.of(request));
					Typeface cachedFont = (Typeface) FontFetcher.cache.get(cacheKey);
					if (cachedFont != null) {
						mainThreadExecutor.execute(new ResultCallbackTask(resultHolder, cachedFont, (byte) 4, false));
						typeface = cachedFont;
					} else if (timeout == -1) {
						FontFetchResult fetcherResult = FontFetcher.fetchFont(cacheKey, context, List.of(request), styleId);
						requestResultDispatcher.deliverResult(fetcherResult);
						typeface = fetcherResult.typeface;
					} else {
						FontFetchCallable callable = new FontFetchCallable(cacheKey, context, request, styleId, (byte) 0);
						try {
							Future future = FontFetcher.executor.submit(callable);
							Object result;
							try {
								result = future.get((long) timeout, TimeUnit.MILLISECONDS);
							} catch (ExecutionException e) {
								throw new RuntimeException(e);
							} catch (InterruptedException e) {
								throw e;
							} catch (TimeoutException e) {
								// A timeout becomes an InterruptedException, so it reaches the
								// same outer catch as a real interrupt, which reports failure -3
								// through the dispatcher's executor. An ExecutionException instead
								// escapes to the caller as a RuntimeException.
								throw new InterruptedException("timeout");
							}
							FontFetchResult fetcherResult = (FontFetchResult) result;
							requestResultDispatcher.deliverResult(fetcherResult);
							typeface = fetcherResult.typeface;
						} catch (InterruptedException ignored) {
							((MainThreadExecutor) requestResultDispatcher.executor).execute(
									new FailureCallbackTask((CancelClickListener) requestResultDispatcher.callback, -3, (byte) 0));
						}
					}
				}
			} else {
				// The key covers the whole request list, so a main request with a fallback is
				// cached apart from the main request alone. Unless the cache hits, this branch
				// returns null and the typeface arrives only through the callback.
				String cacheKey = FontFetcher.createKey(styleId, requestList);
				Typeface cachedFont = (Typeface) FontFetcher.cache.get(cacheKey);
				if (cachedFont != null) {
					mainThreadExecutor.execute(new ResultCallbackTask(resultHolder, cachedFont, (byte) 4, false));
					typeface = cachedFont;
				} else {
					FontLoadCallback onFontLoadCallback = new FontLoadCallback(requestResultDispatcher, (byte) 0);
					boolean alreadyLoading = false;
					// The first caller for a key creates the waiting list and starts the fetch;
					// later callers only append their callback, so one task serves every
					// concurrent request for that key.
					synchronized (FontFetcher.lock) {
						ArrayList<FontLoadCallback> currentlyLoadingCallbacks = (ArrayList<FontLoadCallback>) FontFetcher.pendingRequests.get(cacheKey);
						if (currentlyLoadingCallbacks != null) {
							currentlyLoadingCallbacks.add(onFontLoadCallback);
							alreadyLoading = true;
						} else {
							currentlyLoadingCallbacks = new ArrayList<>();
							currentlyLoadingCallbacks.add(onFontLoadCallback);
							FontFetcher.pendingRequests.put(cacheKey, currentlyLoadingCallbacks);
						}
					}
					if (!alreadyLoading) {
						FontFetchCallable fetcherCallable = new FontFetchCallable(cacheKey, context, requestList, styleId, (byte) 1);
						ThreadPoolExecutor executor = FontFetcher.executor;
						FontLoadCallback onFinishCallback = new FontLoadCallback(cacheKey, (byte) 1);
						// Completion is handled on the calling thread's looper when it has one,
						// otherwise on the main looper.
						Handler callbackThread = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();

						FontLoadRunnable task = new FontLoadRunnable((byte) 8);
						task.callable = fetcherCallable;
						task.callback = onFinishCallback;
						task.handler = callbackThread;
						executor.execute(task);
					}
				}
			}
		} else {
			FontFileEntry fontFileEntry = (FontFileEntry) fontRequests;
			typeface = delegate.createFromFontFile(context, fontFileEntry, resources, fontSizeDp);
			if (onFontRetrievedListener != null) {
				if (typeface != null) {
					new Handler(Looper.getMainLooper()).post(new TypefaceCallbackTask(onFontRetrievedListener, typeface, (byte) 7));
				} else {
					// Failure is reported directly on the calling thread, while success is posted
					// to the main thread.
					onFontRetrievedListener.onFailed(-3);
				}
			}
		}
		if (typeface != null) {
			String cacheKey = createCacheKey(resources, styleId, filePath, index, fontSizeDp);
			fontCache.put(cacheKey, typeface);
		}
		return typeface;
	}

	/**
	 * Parameters take the caller's arguments in order: id gets styleId, value gets filePath, style
	 * gets index and weight gets fontSizeDp. Example: if id 5 is in package app, value
	 * res/font/a.ttf, style 0 and weight 14 give app-res/font/a.ttf-0-5-14.
	 */
	public static String createCacheKey(Resources resources, int id, String value, int style, int weight) {
		return resources.getResourcePackageName(id) + "-" + value + "-" + style + "-" + id + "-" + weight;
	}
}
