package com.renmetix.freemusicdownloader.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleySingleton {
    public static VolleySingleton mInstance;
    /**
     * The application context, so the singleton keeps no activity alive. The queue itself is built
     * only once.
     */
    public static Context mContext;
    public RequestQueue mRequestQueue;

    public VolleySingleton(Context context) {
        // инициализация переменных
        mContext = context.getApplicationContext();
        // mContext must be assigned before this call, because getRequestQueue reads it to reach
        // the application context and cache directory.
        mRequestQueue = getRequestQueue();
    }

    // Создание объекта VolleySingleton. Единственного! в приложении
    public static synchronized VolleySingleton getInstance(Context context) {
        // Only the first call builds the instance, so the context passed then is the one kept.
        // Later calls return the same object and ignore their context argument.
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    // возвращает очередь запросов
    public RequestQueue getRequestQueue() {
        // если очередь еще не существует тогда
        if (mRequestQueue == null) {
            // get application context
            Context appContext = mContext.getApplicationContext();
            // создаем объект стека, используем низкоуровневый HttpURLConnection компонент для работы с сетью
            HurlStack httpStack = new HurlStack();
            // Cоздаем новый сетевой класс, для выполнения работы. Мы передаем ему стек в пример конструктора.
            BasicNetwork network = new BasicNetwork(httpStack);
            // Создаем новый файл. Мы указываем папку, где будет храниться кеш файлы и названия кеш файлов.
            File cacheDir = new File(appContext.getCacheDir(), "volley");
            // Создаем новую очередь запросов. В конструкторе передаем наш сетевой класс и кеш файлы
            RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
            // очищаем dispatchers запускаем их заного
            requestQueue.stop();
            // запускаем созданную очередь
            requestQueue.start();
            // получаем текущую очередь запросов и инициализируем переменную.
            mRequestQueue = requestQueue;
        }
        // возвращаем очередь запросов
        return mRequestQueue;
    }

    /**
     * Every request goes through getRequestQueue, so the first add after construction still finds
     * a started queue. The queue caches responses under the app's "volley" cache folder.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // добавляет запрос в очередь запросов
        getRequestQueue().add(req);
    }
}
