// Stand-in for JetpackMVVM's LogInterceptor (the library is not served): logs each request and its
// answer.
package me.hgj.jetpackmvvm.network.interceptor.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        Log.d("LogInterceptor", "${request.method} ${request.url} -> ${response.code} in ${(System.nanoTime() - start) / 1000000} ms")
        return response
    }
}
