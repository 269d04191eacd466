package com.garvolix.core.util

/**
 * Outcome of a repository or use-case call; Error carries a message meant for the screen.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String, val cause: Throwable? = null) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
