// The app's JsBridge: run f once window.WebViewJavascriptBridge is installed.
function withBridge(f) {
  if (window.WebViewJavascriptBridge) f(window.WebViewJavascriptBridge);
  else document.addEventListener('WebViewJavascriptBridgeReady', function () { f(window.WebViewJavascriptBridge); }, false);
}
function call(name, data, cb) { withBridge(function (b) { b.callHandler(name, data || '', cb || function () {}); }); }
function back() { call('touchBackButton'); }
// leave room for the status bar the app reports (dp)
call('getIndicatorHeight', '', function (h) { document.body.style.paddingTop = (parseInt(h, 10) || 0) + 'px'; });
