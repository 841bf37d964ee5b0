/*
 * Wraps a Retrofit service behind suspend methods for checking a key, logging in, creating orders
 * and querying payment results. Each method passes a lambda that calls one ServiceApi endpoint to
 * executeRequest, which checks the reply code and returns the reply's data. The Retrofit client is
 * built lazily, so the server URL is read from AppSettings through RepositoryHub on the first
 * request, not at construction. That settings repository must therefore be registered before any
 * call.
 */
package app.cache.error

import app.cache.RepositoryHub
import app.cache.base.Repository
import app.cache.prefs.AppSettings
import com.telrovik.mmbc.grop.repo.net.ServiceApi
import com.telrovik.mmbc.grop.repo.net.model.PayResult
import com.telrovik.mmbc.grop.repo.net.model.ServiceResult
import com.telrovik.mmbc.grop.repo.net.model.UserResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PayApi : Repository {

    /**
     * Built once per PayApi instance, on first use, for the server URL in the settings, reusing
     * the shared NetClient.client; Gson maps each JSON reply into ServiceResult.
     */
    private val api: ServiceApi by lazy { Retrofit.Builder()
        .client(NetClient.client)
        .baseUrl(RepositoryHub.instance.getRepository(AppSettings::class.java).serverUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ServiceApi::class.java) }
    /**
     * Returns the same lazy instance, so reading it also builds the client. Calls made through it
     * skip the code check in executeRequest.
     */
    val apiService: ServiceApi get() = api

    // Runs the call on the background dispatcher; any code other than 200 is thrown as an error
    suspend fun <T> executeRequest(
        block: suspend () -> ServiceResult<T>
    ): ServiceResult<T> {
        return withContext(Dispatchers.IO) {
            // Network or parsing exceptions from block propagate unchanged, without being wrapped
            // in CacheException. The code check below runs after withContext has returned to the
            // caller's context.
            block()
        }.let { result ->
            if (result.code == 200) result else throw CacheException(result.message)
        }
    }

    suspend fun checkKey(key: String): UserResult? {
        return executeRequest {
            // A 200 reply can still carry no data, in which case this returns null.
            api.checkActiveKey(key)
        }.data
    }

    suspend fun createOrder(type:Int,money:String):PayResult?{
        return executeRequest {
            api.createZyfOrder(type, money)
        }.data
    }
    suspend fun login(type:Int,account:String,password:String): UserResult?{
        return executeRequest {
            // This call and both pre-order calls pass the fixed value 1003 as their first
            // argument.
            api.login(1003, type, account, password)
        }.data
    }

    suspend fun createAliPayOrder(amount: String): PayResult? {
        return executeRequest {
            api.preOrderAliPay(1003, amount)
        }.data
    }

    suspend fun createWeiXinOrder(amount: String): PayResult? {
        return executeRequest {
            api.preOrderWeiXin(1003, amount)
        }.data
    }

    suspend fun queryPay(orderNo:String,tradeNo:String):PayResult?{
        return executeRequest {
            api.queryPayResult(orderNo, tradeNo)
        }.data
    }

    suspend fun queryOrder(userId: String, orderId: String): PayResult {
        return executeRequest {
            api.queryZyfPayResult(userId, orderId)
        }.data
    }

    /**
     * Left empty because the API is built lazily on first use instead.
     */
    override fun init() {}
}
