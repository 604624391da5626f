package com.brirelor.controls

/** The session object the app shares through Koin (SplashViewModel resolves it). */
class SessionManager
