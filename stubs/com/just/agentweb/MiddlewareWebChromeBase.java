// Stand-in for AgentWeb's chrome middleware (com.just.agentweb, not served).
package com.just.agentweb;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
