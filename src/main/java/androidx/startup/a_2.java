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
 * in a.
 */
public final class a_2 {
   private static volatile a_2 d_3;
   private static final Object e_3 = new Object();
   final Context c;
   final Set b;
   final Map a;

   /**
    * Depth-first: all items of a component are initialized before the component itself. inProgress
    * holds the components on the current path, so meeting one of them again means a cycle.
    */
   private Object c(Class component, Set inProgress) {
      boolean isTracing = Tracer.isEnabled();
      Object result;
      try {
         if (isTracing) {
            Tracer.beginSection(component.getSimpleName());
         }

         if (inProgress.contains(component)) {
            String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
            throw new IllegalStateException(message);
         }

         if (!this.a.containsKey(component)) {
            inProgress.add(component);

             try {
                 ItemProvider initializer = (ItemProvider) component.getDeclaredConstructor(null).newInstance(null);
                 List list = initializer.getItems();
                 if (!list.isEmpty()) {
                     for (Class dependency : (List<Class>) list) {
                         if (!this.a.containsKey(dependency)) {
                             this.c(dependency, inProgress);
                         }
                     }
                 }
                 result = initializer.createPayload(this.c);
                 // Removed from the path before caching, so a later request for this component
                 // returns the cached result instead of reporting a cycle.
                 inProgress.remove(component);
                 this.a.put(component, result);
             } catch (Throwable e) {
                 // Every failure is wrapped here, including a cycle or wrapped error from a nested
                 // call, so deep failures arrive wrapped once per level.
                 throw new InitializationException(e);
             }
         } else {
            result = this.a.get(component);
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
   public static a_2 d(Context context) {
      if (d_3 == null) {
         synchronized (e_3) {
            if (d_3 == null) {
               d_3 = new a_2(context);
            }
         }
      }

      return d_3;
   }

   void a() {
      try {
         Tracer.beginSection("Startup");
         ComponentName provider = new ComponentName(this.c.getPackageName(), InitializationProvider.class.getName());
         // 128 is PackageManager.GET_META_DATA. Without it metaData comes back null and nothing is
         // discovered.
         Bundle metadata = this.c.getPackageManager().getProviderInfo(provider, 128).metaData;
         this.b(metadata);
      } catch (PackageManager.NameNotFoundException e) {
         throw new InitializationException(e);
      } finally {
         Tracer.endSection();
      }

   }

   /**
    * A null bundle does nothing. Only keys whose value equals the styleId string are loaded as
    * class names, and classes that are not ItemProviders are skipped. All classes are loaded
    * before any is initialized, so a bad name aborts before anything is created.
    */
   void b(Bundle metadata) {
        String styleId = this.c.getString(ProviderIds.styleId);
      if (metadata != null) {
         try {
            Set initializing = new HashSet();
            Iterator iterator = metadata.keySet().iterator();

            while(iterator.hasNext()) {
               String key = (String)iterator.next();
               String value = metadata.getString(key, (String)null);
               if (styleId.equals(value)) {
                  Class<ItemProvider> itemProviderClass = ItemProvider.class;
                  Class providerClass = Class.forName(key);
                  if (itemProviderClass.isAssignableFrom(providerClass)) {
                     this.b.add(providerClass);
                  }
               }
            }

            iterator = this.b.iterator();

            while(iterator.hasNext()) {
               Class component = (Class)iterator.next();
               this.c(component, initializing);
            }

         } catch (ClassNotFoundException e) {
            throw new InitializationException(e);
         }
      }
   }

   a_2(Context context) {
      // The application context is held so this long-lived singleton does not keep an activity
      // alive.
      this.c = context.getApplicationContext();
      this.b = new HashSet();
      this.a = new HashMap();
   }
}
