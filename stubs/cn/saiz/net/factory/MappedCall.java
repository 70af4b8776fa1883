// Stand-in for the cn.saiz.net network helper (not served): a Call that hands on another call's
// reply after mapping it, delivering callbacks through Retrofit's callback executor. Used by the
// call adapter factories.
package cn.saiz.net.factory;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MappedCall<F, T> implements Call<T> {

    public interface Mapper<F, T> {
        Response<T> map(Response<F> response) throws IOException;
    }

    private final Call<F> delegate;
    private final Mapper<F, T> mapper;
    private final Executor executor;

    public MappedCall(Call<F> delegate, Mapper<F, T> mapper, Executor executor) {
        this.delegate = delegate;
        this.mapper = mapper;
        this.executor = executor != null ? executor : Runnable::run;
    }

    @Override
    public Response<T> execute() throws IOException {
        return mapper.map(delegate.execute());
    }

    @Override
    public void enqueue(Callback<T> callback) {
        delegate.enqueue(new Callback<F>() {
            @Override
            public void onResponse(Call<F> call, Response<F> response) {
                try {
                    Response<T> mapped = mapper.map(response);
                    executor.execute(() -> callback.onResponse(MappedCall.this, mapped));
                } catch (IOException e) {
                    executor.execute(() -> callback.onFailure(MappedCall.this, e));
                }
            }

            @Override
            public void onFailure(Call<F> call, Throwable t) {
                executor.execute(() -> callback.onFailure(MappedCall.this, t));
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
        return new MappedCall<>(delegate.clone(), mapper, executor);
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
