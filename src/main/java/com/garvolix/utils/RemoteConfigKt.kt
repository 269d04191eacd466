package com.garvolix.utils
