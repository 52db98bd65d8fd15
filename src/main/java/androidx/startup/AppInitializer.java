/*
 * Loads the startup components named in the app's own provider metadata and runs them,
 * dependencies first. discoverAndInitialize() fetches that metadata through the package manager
 * and hands it to the Bundle overload, which fills discovered and then calls doInitialize for each
 * class. doInitialize recurses through each component's item list, carrying one path set through
 * the whole recursion, and stores each payload in initialized. getInstance shares one instance for
 * the process.
 */
package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import providers.InitializationException;
import providers.ItemProvider;
import providers.ProviderIds;

import tracing.Tracer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide holder, created on first use, that finds ItemProvider classes listed in the
 * InitializationProvider metadata and creates each one's payload at most once, keeping the results
 * in initialized.
 */
public final class AppInitializer {
   /**
    * Written once under LOCK and read without it on the fast path of getInstance.
    */
   private static volatile AppInitializer instance;
   private static final Object LOCK = new Object();
   final Context context;
   /**
    * The provider classes found in the metadata. Only classes assignable to ItemProvider are ever
    * added.
    */
   final Set discovered;
   /**
    * Maps a component class to the payload its createPayload returned. It is checked before any
    * new instance is built, so each class runs at most once per AppInitializer.
    */
   final Map initialized;

   /**
    * Depth-first: all items of a component are initialized before the component itself. inProgress
    * holds the components on the current path, so meeting one of them again means a cycle.
    */
   private Object doInitialize(Class component, Set inProgress) {
      // The trace section, when opened, is named after the class's simple name.
      boolean isTracing = Tracer.isEnabled();
      Object result;
      try {
         if (isTracing) {
            Tracer.beginSection(component.getSimpleName());
         }

         // Example: if A lists B and B lists A, doInitialize(A) adds A, recurses into B, adds B,
         // then meets A on the path and throws here.
         if (inProgress.contains(component)) {
            throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
         }

         if (!this.initialized.containsKey(component)) {
            inProgress.add(component);

             try {
                 // Needs a public or otherwise reachable no-argument constructor. Reflection
                 // errors land in the catch below and are wrapped.
                 ItemProvider initializer = (ItemProvider) component.getDeclaredConstructor(null).newInstance(null);
                 List list = initializer.getItems();
                 if (!list.isEmpty()) {
                     for (Class dependency : (List<Class>) list) {
                         // Skipping cached items avoids a reflective construction. doInitialize
                         // would also return the cached value on its own.
                         if (!this.initialized.containsKey(dependency)) {
                             this.doInitialize(dependency, inProgress);
                         }
                     }
                 }
                 // All listed items have payloads in initialized by this point, and the payload is
                 // built with the application context.
                 result = initializer.createPayload(this.context);
                 // Removed from the path before caching, so a later request for this component
                 // returns the cached result instead of reporting a cycle.
                 inProgress.remove(component);
                 this.initialized.put(component, result);
             } catch (Throwable e) {
                 // Every failure is wrapped here, including a cycle or wrapped error from a nested
                 // call, so deep failures arrive wrapped once per level.
                 throw new InitializationException(e);
             }
         } else {
            result = this.initialized.get(component);
         }
      } finally {
         Tracer.endSection();
      }

      return result;
   }

   /**
    * Double-checked locking. The volatile field makes other threads see a fully built instance.
    * Only the first caller's context is used.
    */
   public static AppInitializer getInstance(Context context) {
      if (instance == null) {
         synchronized (LOCK) {
            if (instance == null) {
               instance = new AppInitializer(context);
            }
         }
      }

      return instance;
   }

   /**
    * Throws InitializationException if InitializationProvider is not declared under this package
    * name.
    */
   void discoverAndInitialize() {
      try {
         Tracer.beginSection("Startup");
         ComponentName provider = new ComponentName(this.context.getPackageName(), InitializationProvider.class.getName());
         // Without GET_META_DATA metaData comes back null and nothing is discovered.
         Bundle metadata = this.context.getPackageManager().getProviderInfo(provider, PackageManager.GET_META_DATA).metaData;
         this.discoverAndInitialize(metadata);
      } catch (PackageManager.NameNotFoundException e) {
         throw new InitializationException(e);
      } finally {
         Tracer.endSection();
      }

   }

   /**
    * A null bundle does nothing. Only keys whose value equals the marker string are loaded as
    * class names, and classes that are not ItemProviders are skipped. All classes are loaded
    * before any is initialized, so a bad name aborts before anything is created.
    */
   void discoverAndInitialize(Bundle metadata) {
        String startupMarker = this.context.getString(ProviderIds.startupMarkerId);
      if (metadata != null) {
         try {
            // One path set is shared by all top-level calls. Each success removes its own entry,
            // so the set is empty again between iterations.
            Set initializing = new HashSet();
            Iterator iterator = metadata.keySet().iterator();

            while(iterator.hasNext()) {
               String key = (String)iterator.next();
               String value = metadata.getString(key, null);
               if (startupMarker.equals(value)) {
                  Class providerClass = Class.forName(key);
                  if (ItemProvider.class.isAssignableFrom(providerClass)) {
                     this.discovered.add(providerClass);
                  }
               }
            }

            // discovered is a HashSet, so the order of unrelated components is not fixed. Only the
            // dependency order is guaranteed.
            iterator = this.discovered.iterator();

            while(iterator.hasNext()) {
               Class component = (Class)iterator.next();
               // A component already built as another's dependency just returns its cached payload
               // here.
               this.doInitialize(component, initializing);
            }

         } catch (ClassNotFoundException e) {
            throw new InitializationException(e);
         }
      }
   }

   AppInitializer(Context context) {
      // The application context is held so this long-lived singleton does not keep an activity
      // alive.
      this.context = context.getApplicationContext();
      this.discovered = new HashSet();
      this.initialized = new HashMap();
   }
}
