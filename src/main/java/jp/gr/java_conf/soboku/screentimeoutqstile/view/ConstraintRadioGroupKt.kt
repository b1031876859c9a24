package jp.gr.java_conf.soboku.screentimeoutqstile.view
