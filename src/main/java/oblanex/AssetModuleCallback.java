/*
 * Receives replies from the bound asset module service through the callback binder and settles the
 * pending task tied to one ResultSource. Each reply first tells its connection that this task is
 * finished. Error replies then fail the ResultSource with the reply's error code. Chunk and
 * session-state replies are only logged and set no result, so any delivery of results is left to
 * subclasses.
 */
package oblanex;

import android.os.Bundle;

import errors.ErrorCodeException;
import internal.ServiceCallbackStub;
import tasks.ResultSource;

import java.util.ArrayList;

public abstract class AssetModuleCallback extends ServiceCallbackStub {
	public final AssetModuleService service;
	public final ResultSource callback;

	public AssetModuleCallback(AssetModuleService service, ResultSource callback) {
		super("com.google.android.play.core.oblanex.protocol.IAssetModuleServiceCallback");
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onError(Bundle bundle) {
		service.serviceConnection.finishTask(callback);

		// Bundle.getInt returns 0 when "error_code" is absent, so the exception then carries code
		// 0.
		int errorCode = bundle.getInt("error_code");
		AssetModuleService.logger.error("onError(%d)", errorCode);
		callback.setException(
			new ErrorCodeException(errorCode));
	}

	@Override
	public void onGetChunkFileDescriptor(Bundle resultBundle, Bundle extras) {
    	service.serviceConnection.finishTask(callback);

    	AssetModuleService.logger.info("onGetChunkFileDescriptor");
	}

	@Override
	public void onGetSessionStates(ArrayList<Bundle> bundles) {
		service.serviceConnection.finishTask(callback);

		AssetModuleService.logger.info("onGetSessionStates");
	}

	@Override
	public void onKeepAlive(Bundle bundle, Bundle extras) {
		// Keep-alive replies finish on keepAliveConnection instead of serviceConnection, so they
		// settle tasks queued on that separate connection.
		service.keepAliveConnection.finishTask(callback);

		boolean keepAlive = bundle.getBoolean("keep_alive");
		AssetModuleService.logger.info("onKeepAlive(%b)", keepAlive);
	}
}
