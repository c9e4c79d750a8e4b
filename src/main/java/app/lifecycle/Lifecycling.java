package app.lifecycle;

import android.arch.lifecycle.CompositeGeneratedAdaptersObserver;
import android.arch.lifecycle.FullLifecycleObserver;
import android.arch.lifecycle.FullLifecycleObserverAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.ReflectiveGenericLifecycleObserver;
import android.arch.lifecycle.SingleGeneratedAdapterObserver;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns observer objects into {@link GenericLifecycleObserver} instances, using generated
 * adapters where they exist and reflective calls otherwise.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Lifecycling {
	private static final int REFLECTIVE_CALLS = 1;
	private static final int GENERATED_CALLBACK = 2;

	/**
	 * Per-class caches: the adapter type chosen for each class and, for generated adapters, the
	 * constructors to call. Both are plain HashMaps with no locking.
	 */
	public static Map<Class, Integer> adapterTypeCache = new HashMap<>();
	public static Map<Class, List<Constructor<? extends GeneratedAdapter>>> adapterConstructors
		= new HashMap<>();


	public static int getAdapterType(Class<?> klazz) {
		if (adapterTypeCache.containsKey(klazz)) {
			return adapterTypeCache.get(klazz);
		}
		int type = REFLECTIVE_CALLS;
		if (klazz.getCanonicalName() != null) {
			try {
				Package aPackage = klazz.getPackage();
				String name = klazz.getCanonicalName();
				String fullPackage = aPackage != null ? aPackage.getName() : "";
				if (!fullPackage.isEmpty()) {
					// Example: package "com.a" and canonical name "com.a.Outer.Inner" give
					// "Outer.Inner", then adapter "com.a.Outer_Inner_LifecycleAdapter".
					name = name.substring(fullPackage.length() + 1);
				}
				String adapterName = adapterName(name);
				String fullClassName = fullPackage.isEmpty() ? adapterName
					: (fullPackage + "." + adapterName);

				// The adapter must declare a constructor taking exactly this class. A missing
				// adapter class means reflective calls; a missing constructor is an error.
				Constructor<? extends GeneratedAdapter> constructor =
					(Constructor<? extends GeneratedAdapter>) Class.forName(fullClassName).getDeclaredConstructor(klazz);
				if (!constructor.isAccessible()) {
					constructor.setAccessible(true);
				}
				adapterConstructors.put(klazz, Collections.<Constructor<? extends GeneratedAdapter>>singletonList(constructor));
				type = GENERATED_CALLBACK;
			} catch (ClassNotFoundException e) {
				// this is ok, just use old method
			} catch (NoSuchMethodException e) {
				// should not happen
				throw new RuntimeException(e);
			}
		}
		// anonymous classes (no canonical name) always use reflective calls
		if (klazz.getCanonicalName() != null && type == REFLECTIVE_CALLS) {
			ClassesInfoCache infoCache = ClassesInfoCache.instance;
			boolean hasLifecycleMethods;
			if (infoCache.hasLifecycleAnnotation.containsKey(klazz)) {
				hasLifecycleMethods = infoCache.hasLifecycleAnnotation.get(klazz);
			} else {
				Method[] declaredMethods = infoCache.getDeclaredMethods(klazz);
				hasLifecycleMethods = false;
				for (Method method : declaredMethods) {
					if (method.getAnnotation(OnLifecycleEvent.class) != null) {
						hasLifecycleMethods = true;
						infoCache.createInfo(klazz, declaredMethods);
						break;
					}
				}
				// Only the negative answer is cached here.
				if (!hasLifecycleMethods) {
					infoCache.hasLifecycleAnnotation.put(klazz, false);
				}
			}
			if (hasLifecycleMethods) {
				adapterTypeCache.put(klazz, type);
				return type;
			}

			Class<?> superclass = klazz.getSuperclass();
			List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
			if (isLifecycleClass(superclass)) {
				// The recursive call caches the supertype first, so a GENERATED_CALLBACK result
				// guarantees its constructor list is present below.
				if (getAdapterType(superclass) == REFLECTIVE_CALLS) {
					adapterTypeCache.put(klazz, type);
					return type;
				}
				// Copied because the superclass list may be an immutable singletonList, and
				// interface constructors must not leak into its cached entry.
				adapterConstructors = new ArrayList<>(Lifecycling.adapterConstructors.get(superclass));
			}

			for (Class<?> intrface : klazz.getInterfaces()) {
				if (!isLifecycleClass(intrface)) {
					continue;
				}
				if (getAdapterType(intrface) == REFLECTIVE_CALLS) {
					adapterTypeCache.put(klazz, type);
					return type;
				}
				if (adapterConstructors == null) {
					adapterConstructors = new ArrayList<>();
				}
				adapterConstructors.addAll(Lifecycling.adapterConstructors.get(intrface));
			}
			// Still null when no lifecycle superclass or interface exists, so the class stays
			// reflective.
			if (adapterConstructors != null) {
				Lifecycling.adapterConstructors.put(klazz, adapterConstructors);
				type = GENERATED_CALLBACK;
			}

		}
		adapterTypeCache.put(klazz, type);
		return type;
	}

	/**
	 * Reflective construction failures are rethrown unchecked.
	 */
	public static GeneratedAdapter createAdapter(Constructor<? extends GeneratedAdapter> constructor, Object object) {
		try {
			return constructor.newInstance(object);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	@NonNull
	public static GenericLifecycleObserver createLifecycleObserver(Object object) {
		// FullLifecycleObserver is checked first, so an object implementing both interfaces is
		// wrapped rather than returned as is.
		if (object instanceof FullLifecycleObserver) {
			return new FullLifecycleObserverAdapter((FullLifecycleObserver) object);
		}
		if (object instanceof GenericLifecycleObserver) {
			return (GenericLifecycleObserver) object;
		}
		final Class<?> klazz = object.getClass();
		int type = getAdapterType(klazz);
		if (type == GENERATED_CALLBACK) {
			List<Constructor<? extends GeneratedAdapter>> constructors = adapterConstructors.get(klazz);
			// A single adapter skips the composite array.
			if (constructors.size() == 1) {
				GeneratedAdapter adapter = createAdapter(constructors.get(0), object);
				return new SingleGeneratedAdapterObserver(adapter);
			}
			GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
			for (int i = 0; i < constructors.size(); i++) {
				adapters[i] = createAdapter(constructors.get(i), object);
			}
			return new CompositeGeneratedAdaptersObserver(adapters);
		}
		return new ReflectiveGenericLifecycleObserver(object);
	}

	public static String adapterName(String className) {
		return className.replace(".", "_") + "_LifecycleAdapter";
	}

	public static boolean isLifecycleClass(Class<?> klazz) {
		return klazz != null && LifecycleObserver.class.isAssignableFrom(klazz);
	}
}
